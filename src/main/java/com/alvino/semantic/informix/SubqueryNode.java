/*
 * No behaviour beyond the base node except an accept that calls visit(SubqueryNode).
 */
package com.alvino.semantic.informix;

public class SubqueryNode extends InformixFlags {
    public SubqueryNode() {
    }

    public SubqueryNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
