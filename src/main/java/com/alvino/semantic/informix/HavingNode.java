/*
 * Plain tree node; its own accept makes the call resolve to visit(HavingNode).
 */
package com.alvino.semantic.informix;

public class HavingNode extends InformixFlags {
    public HavingNode() {
    }

    public HavingNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
