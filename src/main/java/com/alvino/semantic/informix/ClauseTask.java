/*
 * Performs the rewrite by editing the tree in place. The clause is replaced by an equality between
 * its outer column and the subquery's column, the subquery's tables are added to the enclosing
 * FROM, and its WHERE condition is ANDed onto the enclosing one. The label is the clause rendered
 * as text.
 */
package com.alvino.semantic.informix;

import com.alvino.tune.SemanticTextFormatter;

import java.util.HashMap;

/** Rewrites "column IN (SELECT column2 FROM ... WHERE ...)" into a join of the enclosing query. */
class ClauseTask implements Fragment {
    private final Clause clause;

    ClauseTask(CandidateTracker owner, Clause clause) {
        this.clause = clause;
    }

    static Clause getNode(ClauseTask task) {
        return task.clause;
    }

    public String getLabel() {
        return new SemanticTextFormatter().evaluate(clause, new HashMap());
    }

    public int priority() {
        return 0;
    }

    public void execute() throws Exception {
        InformixFlags where = clause.getParent();
        // Finds the nearest enclosing WHERE. Its parent is the query, whose childAt(1) is the FROM
        // because of the child order query builds.
        while (!(where instanceof SelectNode))
            where = where.getParent();
        InformixFlags query = where.getParent();
        Group from = (Group) query.childAt(1);
        Group inner = (Group) clause.childAt(2);

        BinaryNode join = new BinaryNode(clause.getParent(), "=");
        clause.getParent().replaceChild(clause, join);
        join.add(clause.childAt(0));
        join.add(clause.childAt(1).childAt(0));

        for (int i = 0; i < inner.childCount(); i++)
            from.add(inner.childAt(i));
        // For example, x IN (SELECT y FROM t WHERE p) inside WHERE q leaves q holding x = y, adds
        // t to the outer FROM and makes the WHERE AND(q, p).
        if (clause.childCount() > 3 && clause.childAt(3).childCount() > 0) {
            InformixFlags condition = where.childAt(0);
            BinaryNode and = new BinaryNode(where, "AND");
            where.replaceChild(condition, and);
            and.add(condition);
            and.add(clause.childAt(3).childAt(0));
        }
    }
}
