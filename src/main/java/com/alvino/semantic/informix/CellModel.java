/*
 * A tree node with no state of its own, visited as itself.
 */
package com.alvino.semantic.informix;

public class CellModel extends InformixFlags {
    public CellModel() {
    }

    public CellModel(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
