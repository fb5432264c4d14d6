/*
 * A node with only the base behaviour; accept is overridden so visitors receive
 * visit(FunctionNode).
 */
package com.alvino.semantic.informix;

public class FunctionNode extends InformixFlags {
    public FunctionNode() {
    }

    public FunctionNode(InformixFlags parent, String name) {
        super(parent, name);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
