/*
 * Plain tree node whose overridden accept makes visitors get visit(StarNode).
 */
package com.alvino.semantic.informix;

public class StarNode extends InformixFlags {
    public StarNode() {
    }

    public StarNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
