/*
 * A one-column model over the list that getItems picks, wrapped in its own sorter and table. The
 * constructor's refresh calls getItems, so a subclass override such as JoinListTable's is already
 * in effect. document is set first, and the field initializers have built the sorter that refresh
 * reloads.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.util.TableSorter;
import com.alvino.qbuild.model.Document;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The columns of the SELECT list, in their order.
 */
class SelectListTable extends AbstractTableModel {
    final Document document;
    List rows;
    private final TableSorter sorter = new TableSorter(this);
    private final JTable table = new JTable(sorter);

    SelectListTable(Document document) {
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
        // Each row is the list element itself.
        return rows.get(row);
    }

    static JTable getTable(SelectListTable list) {
        return list.table;
    }

    static TableSorter getSorter(SelectListTable list) {
        return list.sorter;
    }

    static SelectListTable getModel(SelectListTable list) {
        return list;
    }

    static SelectListTable getStore(SelectListTable list) {
        return list;
    }
}
