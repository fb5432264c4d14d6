/*
 * Moves the current row of a JoinListTable one place up in the parent panel's item list. It
 * resolves the selected row, or the editing row, to a model row through the sorter, and calls
 * QBuildUtils.moveUp on that row's object. It then refreshes the panel and reselects the row at
 * its new position.
 */
package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alvino.qbuild.util.QBuildUtils;

class RowMoveUpListener implements ActionListener {
    
    private final JoinListTable table;
    
    RowMoveUpListener(JoinListTable table) {
        this.table = table;
    }
    
    public void actionPerformed(ActionEvent e) {
        int row;
        int modelRow;
        if (TableVertex.flag) {
            row = JoinListTable.getTable(table).getEditingRow();
        } else {
            // Prefers the selection and falls back to the editing row only when getSelectedRow
            // returns -1.
            if (JoinListTable.getTable(table).getSelectedRow() != -1) {
                row = JoinListTable.getTable(table).getSelectedRow();
            } else {
                row = JoinListTable.getTable(table).getEditingRow();
            }
        }
        // Editing stops only after the row is read, because afterwards getEditingRow would return
        // -1.
        JoinListTable.getTable(table).editingStopped(null);
        modelRow = JoinListTable.getSorter(table).modelIndex(row);
        if (modelRow != -1) {
            QBuildUtils.moveUp(JoinListTable.getTableModel(table).rows.get(modelRow),
                    JoinListTable.getParentPanel(table).getItems());
            if (!TableVertex.flag) {
                JoinListTable.getParentPanel(table).refresh();
                // Row 0 cannot move higher, so it stays selected; moving row 3 selects row 2.
                if (modelRow > 0) {
                    JoinListTable.getTable(table).getSelectionModel().setSelectionInterval(modelRow - 1, modelRow - 1);
                    return;
                }
            }
            // Also reached when TableVertex.flag is set, which skips the refresh and keeps the
            // selection on the original index.
            JoinListTable.getTable(table).getSelectionModel().setSelectionInterval(modelRow, modelRow);
        }
    }
}
