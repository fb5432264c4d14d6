package com.alvino.semantic.informix;

import com.alvino.tune.SemanticTextFormatter;

import java.util.HashMap;

/** A column compared with a literal of another type: the server converts every row's value. */
class ComparisonFix implements Fragment {
    private final ColumnIndexChecker owner;
    private final BinaryNode node;
    private final ColumnNode column;
    private final LiteralNode value;

    ComparisonFix(ColumnIndexChecker owner, BinaryNode node, ColumnNode column, LiteralNode value) {
        this.owner = owner;
        this.node = node;
        this.column = column;
        this.value = value;
    }

    public String getLabel() {
        return new SemanticTextFormatter().evaluate(node, new HashMap());
    }

    public int priority() {
        return 1;
    }

    public void execute() throws Exception {
    }
}
