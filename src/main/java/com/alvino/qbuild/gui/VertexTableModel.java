/*
 * Feeds a table vertex's column list to a Swing table, with one row per column and four fixed
 * columns: check, key icon, label and foreign key icon. Checks are read from and written to the
 * panel's cell by row number, and labels come from the panel. setColumns and recalculate fire a
 * full data change so the table redraws.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.api.tableeditor.TEColumn;

import java.awt.FontMetrics;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

/**
 * The rows of a table vertex: check (in the SELECT list), key icon, label, and the icons of index, nullable
 * and foreign key.
 */
class VertexTableModel extends AbstractTableModel {
    private final GraphCellTablePanel panel;
    /**
     * Starts empty, so the model reports no rows until setColumns is called.
     */
    private TEColumn[] columns = new TEColumn[0];

    VertexTableModel(GraphCellTablePanel panel) {
        this.panel = panel;
    }

    void setColumns(TEColumn[] columns) {
        this.columns = columns;
        fireTableDataChanged();
    }

    /** The key column is shown when a column is part of the primary key. */
    boolean isSecondColumnShown() {
        for (TEColumn column : columns) {
            if (column.isPrimaryKey()) {
                return true;
            }
        }
        return false;
    }

    int getNameColumnWidth(FontMetrics metrics) {
        int width = 0;
        for (TEColumn column : columns) {
            // Widest label plus 8 pixels of padding; 0 when there are no columns.
            width = Math.max(width, metrics.stringWidth(GraphCellTablePanel.columnLabelOf(panel, column)) + 8);
        }
        return width;
    }

    void recalculate() {
        fireTableDataChanged();
    }

    public int getRowCount() {
        return columns.length;
    }

    public int getColumnCount() {
        return 4;
    }

    public Class getColumnClass(int column) {
        // Column 0 is Boolean so the table draws and edits it as a check box; column 1 is an Icon,
        // column 2 a String and column 3 an Icon array.
        return column == 0 ? Boolean.class : column == 2 ? String.class : column == 1 ? Icon.class : Icon[].class;
    }

    public boolean isCellEditable(int row, int column) {
        // Only the check column is editable, and setValueAt ignores the others.
        return column == 0;
    }

    public Object getValueAt(int row, int column) {
        TEColumn col = columns[row];
        switch (column) {
        case 0:
            return Boolean.valueOf(GraphCellTablePanel.getCell(panel).isRowChecked(row));
        case 1:
            return col.isPrimaryKey() ? GraphCellTablePanel.keyIcon : null;
        case 2:
            return GraphCellTablePanel.columnLabelOf(panel, col);
        default:
            // The array holds one slot, which is null when the column is not a foreign key.
            return new Icon[] {col.isForeignKey() ? GraphCellTablePanel.foreignKeyIcon : null};
        }
    }

    public void setValueAt(Object value, int row, int column) {
        if (column == 0) {
            // The check state lives in the cell, not in this model, so it survives setColumns.
            GraphCellTablePanel.getCell(panel).setRowChecked(row, ((Boolean) value).booleanValue());
        }
    }
}
