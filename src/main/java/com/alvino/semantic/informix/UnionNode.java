/*
 * Adds only an accept override, which makes visitors get visit(UnionNode).
 */
package com.alvino.semantic.informix;

public class UnionNode extends InformixFlags {
    public UnionNode() {
    }

    public UnionNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
