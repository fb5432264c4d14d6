package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.util.TableSorter;
import com.alvino.qbuild.model.Document;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The columns of the SELECT list, in their order.
 */
class EntryTable extends AbstractTableModel {
    final Document document;
    List rows;
    private final TableSorter sorter = new TableSorter(this);
    private final JTable table = new JTable(sorter);

    EntryTable(Document document) {
        this.document = document;
        refresh();
    }

    List getItems() {
        return document.getSelectList();
    }

    void save() {
        document.fireChange(this);
    }

    void refresh() {
        rows = getItems();
        sorter.reload();
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return 1;
    }

    public Object getValueAt(int row, int column) {
        return rows.get(row);
    }

    static JTable getTable(EntryTable list) {
        return list.table;
    }

    static TableSorter getSorter(EntryTable list) {
        return list.sorter;
    }

    static EntryTable getModel(EntryTable list) {
        return list;
    }

    static EntryTable getStore(EntryTable list) {
        return list;
    }
}
