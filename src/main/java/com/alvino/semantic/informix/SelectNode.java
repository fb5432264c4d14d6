/*
 * Carries no state beyond the base node; accept dispatches to visit(SelectNode).
 */
package com.alvino.semantic.informix;

public class SelectNode extends InformixFlags {
    public SelectNode() {
    }

    public SelectNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
