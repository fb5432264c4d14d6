/*
 * Table of the query's GROUP BY entries over the document's group list, seen through a TableSorter
 * on a GroupByTableModel, with Add and Down buttons. It keeps only the MainFrame and reaches the
 * document through MainFrame.getProject on every call, so it always works on the list the document
 * currently returns.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.util.TableSorter;
import com.alvino.qbuild.model.ListEntry;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The GROUP BY list of the query.
 */
class GroupByPanel extends Panel {
    private final MainFrame frame;
    private final GroupByTableModel model;
    private final TableSorter sorter;
    private final JTable table;
    List items;

    GroupByPanel(MainFrame frame) {
        this.frame = frame;
        model = new GroupByTableModel(frame);
        sorter = new TableSorter(model);
        table = new JTable(sorter);
        refresh();
        table.getColumnModel().getColumn(0).setCellEditor(
            new DefaultCellEditor(ConditionPanel.cellCombo(MainFrame.getProject(frame), table)));
        // Switched off after the first load so the editor set above survives later structure
        // changes.
        table.setAutoCreateColumnsFromModel(false);
        add(new JScrollPane(table));
        add(EditorPanel.buttons("Add", new RowAddAction(this), "Down", new GroupMoveDownAction(this)), "South");
    }

    void addItem(ListEntry item) {
        // Appends straight to the document's list; the table shows the entry only after refresh().
        getCells().add(item);
    }

    List getCells() {
        return MainFrame.getProject(frame).getGroupList();
    }

    void update() {
        // Fires a change on the document with this panel as its source.
        MainFrame.getProject(frame).fireChange(this);
    }

    void refresh() {
        // The field and the model share the document's list, and the sorter is reloaded so view
        // rows match it.
        items = getCells();
        model.rows = items;
        sorter.reload();
    }

    static JTable getTable(GroupByPanel panel) {
        return panel.table;
    }

    static TableSorter getRowSorter(GroupByPanel panel) {
        return panel.sorter;
    }

    /**
     * getItemModel and getGraphModel both return the panel itself.
     */
    static GroupByPanel getItemModel(GroupByPanel panel) {
        return panel;
    }

    static GroupByPanel getGraphModel(GroupByPanel panel) {
        return panel;
    }
}
