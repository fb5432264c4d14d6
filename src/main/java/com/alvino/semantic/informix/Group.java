/*
 * Plain tree node whose accept override makes Java pick visit(Group); isGroup stays false.
 */
package com.alvino.semantic.informix;

public class Group extends InformixFlags {
    public Group() {
    }

    public Group(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
