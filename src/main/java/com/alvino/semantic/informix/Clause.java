/*
 * Marks an IN subquery that SemanticAnalyzer found simple enough to become a join; ClauseTask
 * reads its children by their fixed positions.
 */
package com.alvino.semantic.informix;

import com.alvino.semantic.SemanticNode;

/** "column IN (subquery)": the column, a composite with the subquery's column, its FROM group and its WHERE. */
public class Clause extends InformixFlags {
    public Clause() {
    }

    public Clause(InformixFlags parent, String name) {
        super(parent, name);
    }

    /** The statement that holds the clause. */
    public SemanticNode getQuery() {
        // Climbs parent links to the root node that analyze created.
        InformixFlags node = this;
        while (!(node instanceof SemanticNode))
            node = node.getParent();
        return (SemanticNode) node;
    }

    public boolean references(Clause clause) {
        return hasChild(clause);
    }

    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
