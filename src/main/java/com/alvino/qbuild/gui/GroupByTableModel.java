/*
 * Table model over ListEntry rows for the GROUP BY view: column 0 shows and edits an entry's Cell,
 * and index 1 reads or writes its ItemKind. The column title, the column class name and one cell
 * text come from the strings array filled when the class loads. Setting a Cell with that text
 * first opens a ChoiceDialog to enter a column, and every accepted edit marks the project dirty.
 */
package com.alvino.qbuild.gui;

import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.model.ItemKind;
import com.alvino.qbuild.model.ListEntry;
import com.alvino.qbuild.util.ChoiceDialog;

import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class GroupByTableModel extends AbstractTableModel {

    /**
     * Instance initializers run after the static block, so strings is already filled here.
     */
    String[] columnNames = new String[]{strings[0]};
    /**
     * The class is loaded by name only once and cached in MainFrame.cellClass, which every model
     * shares.
     */
    Class[] columnClasses = new Class[]{(MainFrame.cellClass = MainFrame.cellClass == null ? MainFrame.loadClass(strings[1]) : MainFrame.cellClass)};
    List rows;
    private final MainFrame owner;

    GroupByTableModel(MainFrame owner) {
        this.owner = owner;
        // Starts empty; GroupByPanel.refresh replaces it with the document's group list.
        rows = new LinkedList();
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Class getColumnClass(int column) {
        return columnClasses[column];
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        // The count is 1, so the table never asks for index 1; only callers passing it directly
        // reach the ItemKind cases.
        return columnNames.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // A negative row, such as -1 when no row is chosen, yields null instead of an index error.
        if (rowIndex < 0)
            return null;
        ListEntry row = (ListEntry)rows.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return row.getCell();
            case 1:
                return row.getKind();
            default:
                return null;
        }
    }

    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (rowIndex < 0)
            return;
        // Compares by reference, so it matches only when the cell's text is the same interned
        // string as strings[2].
        if (value instanceof Cell && strings[2] == ((Cell)value).getText()) {
            ChoiceDialog dialog = new ChoiceDialog(MainFrame.getProject(owner));
            dialog.setAllowBlank(false);
            Object current = getValueAt(rowIndex, columnIndex);
            if (current instanceof Cell)
                dialog.setSelectedCell((Cell)current);
            dialog.setVisible(true);
            String text = dialog.getEnteredText();
            // An empty entry drops the edit, and the row keeps its old value.
            if (text.length() == 0)
                return;
            value = new Cell(text);
        }
        ListEntry row = (ListEntry)rows.get(rowIndex);
        switch (columnIndex) {
            case 0:
                row.setCell((Cell)value);
                break;
            case 1:
                row.setKind((ItemKind)value);
                break;
            default:
                break;
        }
        // Reached by every edit that was not dropped above, whatever the column.
        MainFrame.getProject(owner).markDirty();
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    private static String[] strings;

    // the strings are stored XOR-encoded
    static {
        String[] encoded = {"", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            // Each character is XORed with a key picked by its position modulo 5, so positions 0,
            // 5 and 10 share a key.
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 47;
                        break;
                    case 1:
                        key = 30;
                        break;
                    case 2:
                        key = 101;
                        break;
                    case 3:
                        key = 5;
                        break;
                    default:
                        key = 88;
                        break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            // The results are interned, which the reference comparison in setValueAt relies on.
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }
}
