/*
 * For each marked CompositeNode, checks that every column beneath it refers to one source value
 * and that no sibling Group has exactly one child. If so, and the first sibling SelectNode
 * contains no node named LABELS[1], it looks there for a column-to-column comparison involving
 * that source. Each hit is queued as an ExpressionRewriter. source and satisfied are shared
 * instance state: isSatisfied resets them and runs this visitor over the node's children, and
 * visit(ColumnNode) updates them. attach lets callers add a predicate to a SelectNode, joining it
 * with any existing one.
 */
package com.alvino.semantic.informix;

import java.util.ArrayList;
import java.util.List;

public class ReferenceChecker extends BaseVisitor {
    private Object source;
    private boolean satisfied;
    private ArrayList results = new ArrayList();

    /**
     * LABELS[0] names the BinaryNode built by attachNode; LABELS[1] is the node name
     * containsOperator searches for.
     */
    private final static String[] LABELS = { ("").intern(), ("").intern() };

    public void visit(CompositeNode expr) {
        if (!expr.isMarked()) {
            super.visit(expr);
            return;
        }

        // This nested walk also sets source, which findMatch then reads.
        boolean ok = isSatisfied(expr);
        if (ok) {
            if (!hasWildcard(expr)) {
                InformixFlags pair = findMatch(source, expr);
                if (pair != null)
                    results.add(new ExpressionRewriter(this, expr, pair, (InformixFlags) source));
            }
        }
        // Children are walked again so that nested marked nodes get their own check.
        super.visit(expr);
    }

    public void checkNode(InformixFlags node) {
        boolean allowed = node instanceof Group;
        if (!allowed)
            return;

        // A sibling Group with exactly one child makes the whole node unsatisfied.
        if (node.getChildCount() == 1)
            satisfied = false;
    }

    private boolean hasWildcard(CompositeNode expr) {
        InformixFlags parent = expr.getParent();
        List children = parent.getChildren();
        // Only the first SelectNode sibling is inspected, because the loop returns on it; with
        // none the answer is false.
        for (int i = 0; i < children.size(); i++) {
            Object obj = children.get(i);
            boolean allowed = obj instanceof SelectNode;
            if (!allowed)
                continue;

            SelectNode item = (SelectNode) obj;
            return containsOperator(item);
        }
        return false;
    }

    private boolean containsOperator(InformixFlags parent) {
        // Depth-first over the whole subtree, including the starting node.
        if (parent.name().equals(LABELS[1]))
            return true;

        List children = parent.getChildren();
        for (int i = 0; i < children.size(); i++) {
            InformixFlags child = (InformixFlags) children.get(i);
            boolean result = containsOperator(child);
            if (result)
                return true;
        }
        return false;
    }

    private InformixFlags findMatch(Object source, CompositeNode expr) {
        InformixFlags parent = expr.getParent();
        List children = parent.getChildren();
        // As in hasWildcard, only the first SelectNode sibling is searched; with none, null is
        // returned.
        for (int i = 0; i < children.size(); i++) {
            Object obj = children.get(i);
            boolean allowed = obj instanceof SelectNode;
            if (!allowed)
                continue;

            SelectNode node = (SelectNode) obj;
            return findPair(node, source);
        }
        return null;
    }

    // A comparison of two columns ends the search in its subtree: it is the match
    // if it links source with another column, otherwise nothing is found there.
    private InformixFlags findPair(InformixFlags parent, Object source) {
        // Only a node with exactly two children, both ColumnNodes, counts as a comparison; any
        // other node is searched through.
        boolean allowed = parent.getChildCount() == 2;
        if (allowed) {
            allowed = parent.getChild(0) instanceof ColumnNode;
            if (allowed) {
                allowed = parent.getChild(1) instanceof ColumnNode;
                if (allowed) {
                    ColumnNode left = (ColumnNode) parent.getChild(0);
                    ColumnNode right = (ColumnNode) parent.getChild(1);
                    // Example: with source S, columns S and T return this node; T and U return
                    // null and the caller's loop moves on to the next child; S and S also return
                    // null.
                    if (left.getValue() == right.getValue())
                        return null;

                    if (left.getValue() == source)
                        return parent;

                    if (right.getValue() == source)
                        return parent;

                    return null;
                }
            }
        }
        List children = parent.getChildren();
        for (int i = 0; i < children.size(); i++) {
            InformixFlags child = (InformixFlags) children.get(i);
            InformixFlags result = findPair(child, source);
            if (result != null)
                return result;
        }
        return null;
    }

    private boolean isSatisfied(CompositeNode expr) {
        List children = expr.getChildren();
        // Reset for every marked node, so state from an earlier node cannot leak in.
        source = null;
        satisfied = true;

        InformixFlags parent = expr.getParent();
        for (int i = 0; i < parent.getChildCount(); i++)
            checkNode(parent.getChild(i));

        for (int i = 0; i < children.size(); i++) {
            InformixFlags child = (InformixFlags) children.get(i);
            child.accept(this);
            // Stops at the first child after which satisfied is false. Example: columns with
            // values A then A keep it true; A then B make it false.
            if (!satisfied)
                return false;
        }
        return true;
    }

    public void visit(ColumnNode node) {
        // Values are compared by reference; the first column seen fixes source.
        if (source == null)
            source = node.getValue();
        else if (source != node.getValue())
            satisfied = false;
    }

    public ArrayList getResults() {
        return results;
    }

    private void attachNode(InformixFlags clause, SelectNode node) {
        // An empty SelectNode simply takes the clause as its child. Otherwise its first child P is
        // replaced by a new LABELS[0] BinaryNode with children clause then P, so node ends up
        // holding BinaryNode(clause, P).
        if (node.getChildCount() == 0)
            node.addChild(clause);
        else {
            BinaryNode and = new BinaryNode(node, LABELS[0]);
            InformixFlags predicate = node.getChild(0);
            node.replaceChild(predicate, and);
            and.addChild(clause);
            and.addChild(predicate);
        }
    }

    static void attach(ReferenceChecker checker, InformixFlags clause, SelectNode node) {
        // Package-level static entry point into the private attachNode.
        checker.attachNode(clause, node);
    }
}
