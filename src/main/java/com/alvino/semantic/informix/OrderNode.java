/*
 * Plain tree node; accept is overridden so overload resolution selects visit(OrderNode).
 */
package com.alvino.semantic.informix;

public class OrderNode extends InformixFlags {
    public OrderNode() {
    }

    public OrderNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
