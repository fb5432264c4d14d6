// Plain stand-in for the host IDE: a table model that shows the rows of another one sorted by a column.
package com.alvino.ifxstudio.util;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class TableSorter extends AbstractTableModel {
    private final TableModel model;
    private Integer[] order = new Integer[0];
    private int sortColumn = -1;

    public TableSorter(TableModel model) {
        this.model = model;
    }

    /** Takes the rows and columns of the model again, in the current order. */
    public void reload() {
        order = new Integer[model.getRowCount()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        sort();
        fireTableStructureChanged();
    }

    public void sortByColumn(int column) {
        sortColumn = column;
        sort();
        fireTableDataChanged();
    }

    private void sort() {
        if (sortColumn >= 0) {
            Arrays.sort(order, new Comparator<Integer>() {
                public int compare(Integer a, Integer b) {
                    return String.valueOf(model.getValueAt(a, sortColumn))
                            .compareTo(String.valueOf(model.getValueAt(b, sortColumn)));
                }
            });
        }
    }

    /** The model row that the view row shows, or -1. */
    public int modelIndex(int viewRow) {
        return viewRow < 0 || viewRow >= order.length ? -1 : order[viewRow];
    }

    /** Takes the rows of the model again and sorts them. */
    public void resort() {
        reload();
    }

    public int getRowCount() {
        return order.length;
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(order[row], column);
    }

    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(order[row], column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, order[row], column);
    }

    /** The background of table headers in the current look. */
    public static java.awt.Color getHeaderBackgroundColor() {
        java.awt.Color color = javax.swing.UIManager.getColor("TableHeader.background");
        return color != null ? color : java.awt.Color.lightGray;
    }
}
