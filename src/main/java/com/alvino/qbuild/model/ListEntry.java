/*
 * Holds one GROUP BY or ORDER BY entry: an operand plus a kind that Document renders as " DESC"
 * only when it is SortOrder.second.
 */
package com.alvino.qbuild.model;

/**
 * An entry of the query's GROUP BY or ORDER BY list: an operand and, for ORDER BY, its sort order.
 */
public class ListEntry {
    /**
     * Starts with no text, so Document.join skips the entry until a cell with text is set.
     */
    private Cell cell = new Cell();
    /**
     * The default order adds nothing to the SQL.
     */
    private ItemKind kind = SortOrder.first;

    public Cell getCell() {
        return cell;
    }

    public void setCell(Cell cell) {
        this.cell = cell;
    }

    public ItemKind getKind() {
        return kind;
    }

    public void setKind(ItemKind kind) {
        this.kind = kind;
    }
}
