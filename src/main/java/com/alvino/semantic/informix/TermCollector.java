/*
 * Used in two steps: the tree accepts this visitor, then finish runs once.
 */
package com.alvino.semantic.informix;

import java.util.ArrayList;

/** Collects the column references of a tree; finish() binds each to its table's column
    and registers it with the atom it comes from. */
public class TermCollector extends BaseVisitor {
    private final ArrayList columns = new ArrayList();

    public void visit(ColumnNode node) {
        // The column is recorded before its children are visited, so columns are kept in preorder.
        columns.add(node);
        visitChildren(node);
    }

    public void finish() {
        for (int i = 0; i < columns.size(); i++) {
            ColumnNode column = (ColumnNode) columns.get(i);
            // Columns whose source is not an Atom are neither bound nor registered.
            if (!(column.getSource() instanceof Atom))
                continue;
            Atom atom = (Atom) column.getSource();
            // An already bound column keeps its binding but is still added to the atom's
            // conditions.
            if (column.getColumn() == null)
                column.bindColumn(atom.findColumn(column.getName()));
            atom.getConditions().add(column);
        }
        // Clearing lets the collector run over another tree, and a second finish without new
        // visits does nothing.
        columns.clear();
    }
}
