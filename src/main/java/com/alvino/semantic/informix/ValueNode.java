/*
 * Plain tree node; its accept makes the call resolve to visit(ValueNode).
 */
package com.alvino.semantic.informix;

public class ValueNode extends InformixFlags {
    public ValueNode() {
    }

    public ValueNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
