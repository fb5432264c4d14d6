/*
 * Nothing beyond the base node but an accept that reaches visit(WhereNode).
 */
package com.alvino.semantic.informix;

public class WhereNode extends InformixFlags {
    public WhereNode() {
    }

    public WhereNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
