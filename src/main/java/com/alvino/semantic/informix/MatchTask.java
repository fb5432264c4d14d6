/*
 * A rewrite fragment with priority 0. Its label is SemanticTextFormatter's text for the composite
 * node's parent, and execute acts on the composite node itself.
 */
package com.alvino.semantic.informix;

import com.alvino.tune.SemanticTextFormatter;

import java.util.HashMap;

/** A DISTINCT select list inside a subquery: the subquery's rows are only tested, so it can go. */
class MatchTask implements Fragment {
    private final CompositeNode node;

    MatchTask(FilterCollector owner, CompositeNode node) {
        this.node = node;
    }

    public String getLabel() {
        return new SemanticTextFormatter().evaluate(node.getParent(), new HashMap());
    }

    public int priority() {
        return 0;
    }

    public void execute() throws Exception {
        // Clearing the mark is the whole change; the node itself stays in the tree.
        node.setMarked(false);
    }
}
