/*
 * Walks a query tree as a visitor and queues rewrite candidates in items. A SemanticLabelTask is
 * queued for a group node or clause that shares an atom name with an enclosing scope. A ClauseTask
 * is queued for a clause without such a clash. The TopQueryNode is stored as owner before its
 * subtree is walked. After the walk, prune re-runs each clause task, prices the resulting SQL
 * through a StatementLookup and drops costlier or failing candidates.
 */
package com.alvino.semantic.informix;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import com.alvino.tune.SemanticTextFormatter;
import com.alvino.tune.StatementLookup;

public class CandidateTracker extends BaseVisitor {
    private int counter = 1;
    /**
     * Raw list mixing SemanticLabelTask and ClauseTask entries; getItems hands out this same list,
     * not a copy.
     */
    List items = new ArrayList();

    private TopQueryNode owner;

    public void visit(TopQueryNode expr) {
        // Set before descending, so everything built during the walk below can reach it through
        // getOwner.
        owner = expr;
        super.visit(expr);
    }

    public void visit(GroupNode expr) {
        // isCovered is false when an enclosing scope already uses one of these atom names; only
        // then is a labelling task queued.
        boolean covered = isCovered(expr);
        if (!covered)
            items.add(new SemanticLabelTask(this, expr));
        super.visit(expr);
    }

    /**
     * A candidate is kept only if its rewrite runs and cost / input_cost is at most 1: with
     * input_cost 200, a looked-up cost of 250 gives 1.25 and drops it, while 200 gives 1.0 and
     * keeps it; with input_cost 0 a positive cost gives Infinity and is dropped.
     */
    public void prune(StatementLookup lookup, int input_cost) {
        // Removals are gathered here and applied after the loop, so the index walk over items is
        // not shifted.
        ArrayList pruned = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            Object task = items.get(i);
            boolean isClauseTask = task instanceof ClauseTask;
            if (!isClauseTask)
                continue;

            ClauseTask clauseTask = (ClauseTask) task;
            InformixFlags root = ClauseTask.getNode(clauseTask).getQuery().getRoot();
            CostEstimate estimate = new CostEstimate();
            root.accept(estimate);
            estimate.finish();

            // The node found in root is cast to Clause; a ClassCastException here is not caught
            // and ends prune.
            InformixFlags node = root.findClause(ClauseTask.getNode(clauseTask));
            ClauseTask rewrite = new ClauseTask(this, (Clause) node);
            try {
                // Any exception from the rewrite drops the candidate without a cost lookup.
                rewrite.execute();
            } catch (Exception ex) {
                pruned.add(task);
                continue;
            }

            SemanticTextFormatter format = new SemanticTextFormatter();
            // The rewritten tree's SQL text is the key used for the cost lookup.
            String sql = format.evaluate(root);

            try {
                float ratio = ((float) (lookup.findByName(sql).getCost())) / input_cost;
                if (ratio > 1.0f)
                    pruned.add(task);
            } catch (SQLException ex) {
                // A failed lookup also drops the candidate.
                pruned.add(task);
            }
        }
        items.removeAll(pruned);
    }

    /** Returns false if an enclosing group node or clause already has a group
     * with one of the atom names that the groups of expr introduce.
     */
    private boolean isCovered(InformixFlags expr) {
        // Names come only from direct Group children of expr, and every child of such a group is
        // cast to Atom.
        ArrayList names = new ArrayList();
        InformixFlags parent = null;
        for (int i = 0; i < expr.getChildCount(); i++) {
            InformixFlags child = expr.getChild(i);
            boolean allowed = child instanceof Group;
            if (!allowed)
                continue;

            Group group1 = (Group) child;
            for (int ii = 0; ii < group1.getChildCount(); ii++) {
                Atom atom = (Atom) group1.getChild(ii);
                names.add(atom.name());
            }
        }
        // The search starts above expr, so its own groups are never compared with themselves.
        parent = expr.getParent();

        while (parent != null) {
            // Only these three kinds of ancestor are checked; any other is passed over while the
            // climb goes on. Example: expr has a group with atom t and a Clause two levels up has
            // a group with atom t, so the result is false.
            boolean allowed = (parent instanceof TopQueryNode) || (parent instanceof GroupNode)
                    || (parent instanceof Clause);
            if (allowed) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    InformixFlags node = parent.getChild(i);
                    allowed = node instanceof Group;
                    if (allowed) {
                        Group g1 = (Group) node;
                        for (int ii = 0; ii < g1.getChildCount(); ii++) {
                            Atom atom = (Atom) g1.getChild(ii);
                            boolean covered = names.contains(atom.name());
                            if (covered)
                                return false;
                        }
                    }
                }
            }
            parent = parent.getParent();
        }
        // Also reached when expr has no groups, since the name list is then empty.
        return true;
    }

    /**
     * Children are visited after this step, so removeMatching only affects clause tasks queued
     * before this clause.
     */
    public void visit(Clause expr) {
        boolean ok = isCovered(expr);
        if (!ok) {
            items.add(new SemanticLabelTask(this, expr));
            removeMatching(expr);
        } else
            items.add(new ClauseTask(this, expr));

        super.visit(expr);
    }

    /** Remove all clause tasks whose clause is referenced by the given clause.
     */
    private void removeMatching(Clause clause) {
        // Collected first and removed after the scan, as in prune.
        ArrayList disallowed = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            Object task = items.get(i);
            boolean isClauseTask = task instanceof ClauseTask;
            if (!isClauseTask)
                continue;

            ClauseTask clauseTask = (ClauseTask) task;
            boolean is_subquery = clause.references(ClauseTask.getNode(clauseTask));
            if (is_subquery)
                disallowed.add(clauseTask);
        }
        items.removeAll(disallowed);
    }

    public Collection getItems() {
        return items;
    }

    static int nextCounter(CandidateTracker obj) {
        // Post-increment: the first call returns 1, the next 2.
        return obj.counter++;
    }

    static int getCounter(CandidateTracker obj) {
        return obj.counter;
    }

    static TopQueryNode getOwner(CandidateTracker obj) {
        return obj.owner;
    }
}
