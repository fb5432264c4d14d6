/*
 * Queues a MatchTask for each marked CompositeNode whose parent is a GroupNode, and walks the
 * children in every case so that nested nodes are checked too.
 */
package com.alvino.semantic.informix;

import java.util.ArrayList;
import java.util.Collection;

public class FilterCollector extends BaseVisitor {
    ArrayList matches = new ArrayList();

    public void visit(CompositeNode expr) {
        if (!expr.isMarked()) {
            super.visit(expr);
            return;
        }
        boolean inSubquery = expr.getParent() instanceof GroupNode;
        if (inSubquery)
            matches.add(new MatchTask(this, expr));
        super.visit(expr);
    }

    public Collection getMatches() {
        return matches;
    }
}
