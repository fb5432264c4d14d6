/*
 * Backs the ORDER BY table with two columns over a list of OrderEntry rows: column 0 holds the
 * entry's cell, column 1 its kind. Column names and the class names loaded for the column classes
 * come from a string table that the static initializer builds. Edits write straight into the
 * entries and then have the owning panel reload. A cell carrying the sentinel text instead opens a
 * dialog for a typed-in operand.
 */
package com.alvino.qbuild.gui;

import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.model.OrderEntry;
import com.alvino.qbuild.model.ItemKind;
import com.alvino.qbuild.util.ChoiceDialog;

class OrderByTableModel extends AbstractTableModel {

    private static String[] strings;
    String[] columnNames;
    Class[] columnClasses;
    /**
     * Replaced by the panel's refresh with the document's order list; the empty list from the
     * constructor serves until then.
     */
    List rows;

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Class getColumnClass(int col) {
        return columnClasses[col];
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public Object getValueAt(int row, int col) {
        OrderEntry item;
        // A negative row yields null instead of reaching the list.
        if (row < 0) {
            return null;
        }
        item = (OrderEntry) rows.get(row);
        switch (col) {
            case 0: {
                return item.getCell();
            }
            case 1: {
                return item.getKind();
            }
        }
        return null;
    }

    public void setValueAt(Object value, int row, int col) {
        OrderEntry item;
        Cell newCell;
        if (row < 0) {
            return;
        }
        if (value instanceof Cell) {
            newCell = (Cell) value;
            // the sentinel text asks the user for a new cell
            if (newCell.getText() == strings[4]) {
                ChoiceDialog dlg = new ChoiceDialog(OrderByPanel.getOwner(parent));
                Object prev;
                String text;
                dlg.setAllowEmpty(false);
                // Prefills the dialog with the row's current cell, read back through getValueAt.
                prev = getValueAt(row, col);
                if (prev instanceof Cell) {
                    dlg.setCell((Cell) prev);
                }
                dlg.setVisible(true);
                text = dlg.getInput();
                // Empty input leaves the row unchanged.
                if (text.length() == 0) {
                    return;
                }
                value = new Cell(text);
            }
        }
        item = (OrderEntry) rows.get(row);
        // Writes happen only while TableVertex.flag is false; otherwise the edit is dropped and
        // nothing is refreshed.
        if (!TableVertex.flag) {
            switch (col) {
                case 0: {
                    item.setCell((Cell) value);
                    break;
                }
                case 1: {
                    item.setKind((ItemKind) value);
                    break;
                }
            }
            // Rebinds rows to the document's list and reloads the sorter, so the table shows the
            // stored value.
            OrderByPanel.getOwner(parent).refresh();
        }
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }
    private final OrderByPanel parent;

    OrderByTableModel(OrderByPanel parent) {
        super();
        Class cellClass;
        Class kindClass;
        this.parent = parent;
        columnNames = new String[]{strings[2], strings[0]};
        // Each column class is loaded by name once and cached in OrderByPanel's static fields, so
        // later models reuse it; the else branch reassigns the value already read.
        cellClass = OrderByPanel.cellClass;
        // When TableVertex.flag is true nothing is loaded and the class is whatever the static
        // field holds, possibly null.
        if (!TableVertex.flag) {
            if (cellClass == null) {
                cellClass = OrderByPanel.loadClass(strings[1]);
                OrderByPanel.cellClass = cellClass;
            } else {
                cellClass = OrderByPanel.cellClass;
            }
        }
        kindClass = OrderByPanel.kindClass;
        if (!TableVertex.flag) {
            if (kindClass == null) {
                kindClass = OrderByPanel.loadClass(strings[3]);
                OrderByPanel.kindClass = kindClass;
            } else {
                kindClass = OrderByPanel.kindClass;
            }
        }
        columnClasses = new Class[]{cellClass, kindClass};
        rows = new LinkedList();
    }

    // unmasks the string table
    static {
        // Each entry is rebuilt by XORing every char with one of five key chars picked by index
        // modulo 5, then interned, which lets the == test in setValueAt match it.
        String[] s = new String[5];
        char[] data;
        int length;
        int i;

        data = "".toCharArray();
        length = data.length;
        i = 0;
        while (i < length) {
            data[i] = (char) (data[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'f' : '.' : 'h' : 'i' : 'b'));
            i++;
        }
        s[0] = new String(data).intern();

        data = "".toCharArray();
        length = data.length;
        i = 0;
        while (i < length) {
            data[i] = (char) (data[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'f' : '.' : 'h' : 'i' : 'b'));
            i++;
        }
        s[1] = new String(data).intern();

        data = "".toCharArray();
        length = data.length;
        i = 0;
        while (i < length) {
            data[i] = (char) (data[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'f' : '.' : 'h' : 'i' : 'b'));
            i++;
        }
        s[2] = new String(data).intern();

        data = "".toCharArray();
        length = data.length;
        i = 0;
        while (i < length) {
            data[i] = (char) (data[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'f' : '.' : 'h' : 'i' : 'b'));
            i++;
        }
        s[3] = new String(data).intern();

        data = "".toCharArray();
        length = data.length;
        i = 0;
        while (i < length) {
            data[i] = (char) (data[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'f' : '.' : 'h' : 'i' : 'b'));
            i++;
        }
        s[4] = new String(data).intern();

        strings = s;
    }
}
