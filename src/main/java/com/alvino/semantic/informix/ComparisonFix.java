/*
 * Keeps only the comparison node. With Fragment's default priority and empty execute it is a hint
 * that never changes the tree, and its label is SemanticTextFormatter's text for that node.
 */
package com.alvino.semantic.informix;

import com.alvino.tune.SemanticTextFormatter;

import java.util.HashMap;

/** A column compared with a literal of another type: the server converts every row's value. */
class ComparisonFix implements Fragment {
    private final BinaryNode node;

    ComparisonFix(ColumnIndexChecker owner, BinaryNode node, ColumnNode column, LiteralNode value) {
        this.node = node;
    }

    public String getLabel() {
        return new SemanticTextFormatter().evaluate(node, new HashMap());
    }
}
