/*
 * Moves the condition at the current row one place up in the document's item list, fires a
 * document change and moves the selection up with it.
 */
package com.alvino.qbuild.gui;

import com.alvino.qbuild.model.BuildItem;
import com.alvino.qbuild.util.QBuildUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConditionMoveUpListener implements ActionListener {

    private final DefaultTable owner;

    ConditionMoveUpListener(DefaultTable table) {
        owner = table;
    }

    public void actionPerformed(ActionEvent e) {
        // The selected row wins; the editing row is used when nothing is selected.
        int row = DefaultTable.getTable(owner).getSelectedRow() != -1
            ? DefaultTable.getTable(owner).getSelectedRow()
            : DefaultTable.getTable(owner).getEditingRow();
        DefaultTable.getTable(owner).editingStopped(null);
        // The view row is mapped through the sorter to the model row; -1 means no row, and nothing
        // changes.
        row = DefaultTable.getSorter(owner).modelIndex(row);
        if (row != -1) {
            Object item = DefaultTable.getModel(owner).rows.get(row);
            boolean enabled = ((BuildItem)item).isEnabled();
            // A disabled item just after the leading block of enabled items stays put: with items
            // enabled, enabled, disabled and row 2, the count is 2 and the method returns.
            if (!enabled
                && QBuildUtils
                .countLeadingEnabled(
                    DefaultTable.getStore(owner).getItems()) == row)
                return;
            QBuildUtils.moveUp(item, DefaultTable.getStore(owner).getItems());
            // save fires a change on the document with the panel as its source.
            DefaultTable.getStore(owner).save();
            // The first row cannot move up, so it stays selected.
            if (row > 0)
                DefaultTable.getTable(owner)
                    .getSelectionModel().setSelectionInterval(row - 1, row - 1);
            else
                DefaultTable.getTable(owner).getSelectionModel().setSelectionInterval(row, row);
        }
    }
}
