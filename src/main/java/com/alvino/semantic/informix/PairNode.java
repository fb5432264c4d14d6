/*
 * Only overrides accept, which makes the static overload choice land on visit(PairNode).
 */
package com.alvino.semantic.informix;

public class PairNode extends InformixFlags {
    public PairNode() {
    }

    public PairNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
