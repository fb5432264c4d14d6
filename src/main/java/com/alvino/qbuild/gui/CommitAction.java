/*
 * Bound to one JTable; ConditionPanel.cellCombo attaches it through an ItemClickHandler to the
 * text editor of the cell combo.
 */
package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Ends the edit of a table's cell and keeps the edited value.
 */
class CommitAction implements ActionListener {
    private final JTable table;

    CommitAction(JTable table) {
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        // With no edit in progress the editor is null and the call does nothing.
        if (table.getCellEditor() != null) {
            table.getCellEditor().stopCellEditing();
        }
    }
}
