/*
 * Ties a graph cell to one table alias of the document; the table, its columns and its operands
 * are looked up anew from the document on every call. Rows are indexed like the column array, and
 * a row's text is the alias, a dot and the column name.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.model.Document;

import java.util.List;

import org.jgraph.graph.DefaultGraphCell;

/**
 * A table of the query as a cell of the builder's graph; its rows are the table's columns, checked when they
 * are in the SELECT list.
 */
class QueryTableCell extends DefaultGraphCell {
    private final QueryGraph graph;
    private final String alias;

    QueryTableCell(QueryGraph graph, String alias) {
        super(alias);
        this.graph = graph;
        this.alias = alias;
    }

    String getAlias() {
        return alias;
    }

    public DatabaseObject getDatabaseObject() {
        return getDocument().getTables().get(alias);
    }

    public TEColumn[] getColumns() {
        return getDocument().getColumns(alias);
    }

    /** Whether the rows show the column types: the graph's option. */
    public boolean showsColumnTypes() {
        return graph.showsColumnTypes();
    }

    /** The column of the row as an operand of the query. */
    public Cell getCell(int row) {
        // For alias "c" and column "name" this looks up "c.name" in the document.
        return getDocument().lookup(alias + "." + getColumns()[row].getName());
    }

    public boolean isRowChecked(int row) {
        String text = alias + "." + getColumns()[row].getName();
        for (Cell cell : getDocument().getSelectList()) {
            // Exact, case-sensitive match against the texts of the SELECT list.
            if (cell.getText().equals(text)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the row's column to the SELECT list or takes it out. */
    public void setRowChecked(int row, boolean checked) {
        List<Cell> list = getDocument().getSelectList();
        String text = alias + "." + getColumns()[row].getName();
        // Walks a copy so that removing from the list does not disturb the loop; every entry for
        // the column goes, so checking again leaves it listed once.
        for (Cell cell : list.toArray(new Cell[0])) {
            if (cell.getText().equals(text)) {
                list.remove(cell);
            }
        }
        if (checked) {
            list.add(getCell(row));
        }
        // Fired in both cases, so listeners see the list after the change.
        getDocument().fireChange(this);
    }

    public QueryGraph getQueryModel() {
        return graph;
    }

    Document getDocument() {
        return QueryGraph.getDocument(graph);
    }
}
