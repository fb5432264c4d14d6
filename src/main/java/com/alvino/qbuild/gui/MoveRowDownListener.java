/*
 * Moves the selected select-list row, or the row being edited when none is selected, one place
 * down in the backing store. It then saves the store and moves the table selection after it.
 * MoveRowUpListener works the same way in the other direction.
 */
package com.alvino.qbuild.gui;

import com.alvino.qbuild.util.QBuildUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveRowDownListener implements ActionListener {

    private final SelectListTable table;

    MoveRowDownListener(SelectListTable table) {
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        // Ends any cell edit first, so a pending value is committed before the row moves.
        SelectListTable.getTable(table).editingStopped(null);
        int row = SelectListTable.getTable(table).getSelectedRow() != -1 ? SelectListTable.getTable(table).getSelectedRow() : SelectListTable.getTable(table).getEditingRow();
        // Maps the view row through the sorter to the model row that indexes the model's rows
        // list. A result of -1 means there is nothing to move.
        row = SelectListTable.getSorter(table).modelIndex(row);
        if (row != -1) {
            Object cellObj = SelectListTable.getModel(table).rows.get(row);
            QBuildUtils.moveDown(cellObj, SelectListTable.getStore(table).getItems());
            SelectListTable.getStore(table).save();
            // Selects the next row, or keeps the same row when it was already last. For example,
            // with 5 rows, moving row 4 keeps row 4 selected.
            if (row < SelectListTable.getTable(table).getRowCount() - 1)
                SelectListTable.getTable(table)
                    .getSelectionModel().setSelectionInterval(row + 1, row + 1);
            else {
                SelectListTable.getTable(table)
                    .getSelectionModel().setSelectionInterval(row, row);
            }
        }
    }
}
