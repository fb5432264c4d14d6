/*
 * Tree node type that dispatches itself to the visitor's own overload and, when built with a
 * parent, hands that parent and LABEL to the base constructor.
 */
package com.alvino.semantic.informix;

public class NegNode extends InformixFlags {
    public NegNode() {
    }

    public NegNode(InformixFlags parent) {
        super(parent, LABEL);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

    private final static String LABEL = ("").intern();

    protected void onVisit(Object o) {
    }
}
