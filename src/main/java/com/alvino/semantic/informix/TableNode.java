/*
 * Adds only an accept override, so visitors are sent to visit(TableNode).
 */
package com.alvino.semantic.informix;

public class TableNode extends InformixFlags {
    public TableNode() {
    }

    public TableNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
