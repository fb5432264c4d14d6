/*
 * Keeps the column node but labels itself with the node that contains the column, as
 * SemanticTextFormatter renders it; it keeps the hint defaults and never changes the tree.
 */
package com.alvino.semantic.informix;

import com.alvino.tune.SemanticTextFormatter;

import java.util.HashMap;

/** A function over an indexed column in the WHERE clause: the index on the column is not used. */
class IndexFix implements Fragment {
    private final ColumnNode node;

    IndexFix(ColumnIndexChecker owner, ColumnNode node) {
        this.node = node;
    }

    public String getLabel() {
        return new SemanticTextFormatter().evaluate(node.getParent(), new HashMap());
    }
}
