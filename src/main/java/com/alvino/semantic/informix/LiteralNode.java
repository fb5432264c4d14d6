/*
 * Base node behaviour plus an accept override, so visitors are handed it as visit(LiteralNode).
 */
package com.alvino.semantic.informix;

public class LiteralNode extends InformixFlags {
    public LiteralNode() {
    }

    public LiteralNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
