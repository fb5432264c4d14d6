/*
 * Overrides accept only so the compile-time overload chosen is visit(ExistsNode), not
 * visit(InformixFlags).
 */
package com.alvino.semantic.informix;

public class ExistsNode extends InformixFlags {
    public ExistsNode() {
    }

    public ExistsNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
