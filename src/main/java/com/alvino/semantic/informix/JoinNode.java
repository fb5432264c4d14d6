/*
 * Adds nothing to the base node except an accept that reaches visit(JoinNode).
 */
package com.alvino.semantic.informix;

public class JoinNode extends InformixFlags {
    public JoinNode() {
    }

    public JoinNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
