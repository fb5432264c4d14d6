/*
 * Keeps its operator as the node name, so the operator is exactly the string the analyzer or
 * ClauseTask passed in.
 */
package com.alvino.semantic.informix;

/** An operator with two operands, children 0 and 1; its name is the operator. */
public class BinaryNode extends InformixFlags {
    private static final String[] COMPARISONS = { "=", "<>", "!=", "<", ">", "<=", ">=", "LIKE", "MATCHES" };

    public BinaryNode(InformixFlags parent, String op) {
        super(parent, op);
    }

    /**
     * Compares the name against the fixed list, ignoring case; AND, OR, IN and NOT LIKE are
     * therefore not comparisons.
     */
    public boolean isComparison() {
        for (int i = 0; i < COMPARISONS.length; i++)
            if (COMPARISONS[i].equalsIgnoreCase(getName()))
                return true;
        return false;
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
