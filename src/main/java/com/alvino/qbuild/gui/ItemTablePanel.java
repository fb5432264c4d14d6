package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.util.TableSorter;
import com.alvino.qbuild.model.NewItem;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The GROUP BY list of the query.
 */
class ItemTablePanel extends Panel {
    private final MainFrame frame;
    private final PropertyTableModel model;
    private final TableSorter sorter;
    private final JTable table;
    List items;

    ItemTablePanel(MainFrame frame) {
        this.frame = frame;
        model = new PropertyTableModel(frame);
        sorter = new TableSorter(model);
        table = new JTable(sorter);
        refresh();
        table.getColumnModel().getColumn(0).setCellEditor(
            new DefaultCellEditor(ValueColumn.cellCombo(MainFrame.getProject(frame), table)));
        table.setAutoCreateColumnsFromModel(false);
        add(new JScrollPane(table));
        add(EditorPanel.buttons("Add", new RowAddAction(this), "Down", new RowDeleteAction(this)), "South");
    }

    void addItem(NewItem item) {
        getCells().add(item);
    }

    List getCells() {
        return MainFrame.getProject(frame).getGroupList();
    }

    void update() {
        MainFrame.getProject(frame).fireChange(this);
    }

    void refresh() {
        items = getCells();
        model.rows = items;
        sorter.reload();
    }

    static JTable getTable(ItemTablePanel panel) {
        return panel.table;
    }

    static TableSorter getRowSorter(ItemTablePanel panel) {
        return panel.sorter;
    }

    static ItemTablePanel getItemModel(ItemTablePanel panel) {
        return panel;
    }

    static ItemTablePanel getGraphModel(ItemTablePanel panel) {
        return panel;
    }
}
