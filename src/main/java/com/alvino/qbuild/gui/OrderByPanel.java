/*
 * Edits the document's ORDER BY list in a sorted table whose model reads the list that refresh
 * fetches from the document. Column 0 is edited with the shared cell combo and column 1 with a
 * combo of the sort orders; Add appends an empty entry and announces the change.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.util.TableSorter;
import com.alvino.qbuild.model.Document;
import com.alvino.qbuild.model.OrderEntry;
import com.alvino.qbuild.model.SortOrder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The ORDER BY list of the query: operand and sort order.
 */
class OrderByPanel extends Panel {
    static Class cellClass;
    static Class kindClass;

    private final Document document;
    private final OrderByTableModel model;
    private final TableSorter sorter;
    private final JTable table;
    List items;

    OrderByPanel(Document document) {
        this.document = document;
        // The model is created before the sorter and table wrap it, and refresh fills its rows
        // before the editors are set.
        model = new OrderByTableModel(this);
        sorter = new TableSorter(model);
        table = new JTable(sorter);
        refresh();
        JComboBox orders = new JComboBox(SortOrder.values);
        orders.setRenderer(new ModelListCellRenderer());
        table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(ConditionPanel.cellCombo(document, table)));
        table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(orders));
        table.getColumnModel().getColumn(1).setCellRenderer(new ComboCellRenderer());
        // Set after the editors, so that a structure change from the model does not rebuild the
        // columns and drop their editors.
        table.setAutoCreateColumnsFromModel(false);
        add(new JScrollPane(table));
        add(EditorPanel.buttons("Add", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OrderByPanel.this.document.getOrderList().add(new OrderEntry());
                // The source passed with the change is this listener, not the panel.
                OrderByPanel.this.document.fireChange(this);
            }
        }, "Remove", new RowRemoveListener(this)), "South");
    }

    Document getQuery() {
        return document;
    }

    void refresh() {
        // items and the model's rows share the list returned by getOrderList; reload makes the
        // sorter see the new rows.
        items = document.getOrderList();
        model.rows = items;
        sorter.reload();
    }

    static Class loadClass(String name) {
        return ConditionPanel.loadClass(name);
    }

    static Document getOwner(OrderByPanel panel) {
        return panel.document;
    }

    static JTable getTable(OrderByPanel panel) {
        return panel.table;
    }

    static TableSorter getSorter(OrderByPanel panel) {
        return panel.sorter;
    }

    static OrderByPanel getTableModel(OrderByPanel panel) {
        return panel;
    }

    static OrderByPanel getQueryEditor(OrderByPanel panel) {
        return panel;
    }
}
