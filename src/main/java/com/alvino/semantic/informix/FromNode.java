package com.alvino.semantic.informix;

public class FromNode extends InformixFlags {
    public FromNode() {
    }

    public FromNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
