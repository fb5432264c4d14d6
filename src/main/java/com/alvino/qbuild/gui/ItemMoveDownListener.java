/*
 * Move-down handler for the ItemEditor's condition table, reaching the table, sorter and item list
 * through the panel's static accessors. It turns the current view row into a model index, reorders
 * the document's item list and, when the mode flag is off, fires a document change.
 */
package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alvino.qbuild.util.QBuildUtils;

/**
 * Action listener for the item editor's table. When invoked, it hands the
 * item of the current row to {@link QBuildUtils#moveDown} and then updates
 * the table's selection.
 */
class ItemMoveDownListener implements ActionListener {
    private final ItemEditor panel;

    ItemMoveDownListener(final ItemEditor panel) {
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent e) {
        // Read once, so every branch below sees the same value.
        boolean modeFlag = TableVertex.modeFlag;
        // The row is read before the editor is stopped, because stopping an edit resets the
        // table's editing row to -1. When no row is selected, the editing row is used instead.
        int tableRow = modeFlag ? ItemEditor.getTable(panel).getEditingRow()
                : ItemEditor.getTable(panel).getSelectedRow() != -1 ? ItemEditor
                        .getTable(panel).getSelectedRow() : ItemEditor.getTable(panel)
                        .getEditingRow();
        // Force table's cell editor to stop
        ItemEditor.getTable(panel).editingStopped(null);

        int index = ItemEditor.getRowMapper(panel).modelIndex(tableRow);
        // An index of -1 means no row maps to the model, so nothing is changed.
        if (index != -1) {
            // The item is taken from the panel's items field, set by the last refresh, and moved
            // within getContext, the list the document returns now.
            QBuildUtils
                .moveDown(ItemEditor.getItemModel(panel).items.get(index),
                        ItemEditor.getController(panel).getContext());
            if (!modeFlag) {
                // update fires a change on the document with the panel as its source; with 4 rows
                // and index 1, row 2 is then selected.
                ItemEditor.getController(panel).update();
                // Select the following row if there is one
                if (index < ItemEditor.getTable(panel).getRowCount() - 1) {
                    ItemEditor
                        .getTable(panel).getSelectionModel().setSelectionInterval(index + 1,
                                index + 1);
                    if (!modeFlag) {
                        return;
                    }
                }
            }
            // This is reached in mode-flag mode, or when the row was last, and reselects the same
            // index.
            ItemEditor
                .getTable(panel).getSelectionModel().setSelectionInterval(index, index);
        }
    }
}
