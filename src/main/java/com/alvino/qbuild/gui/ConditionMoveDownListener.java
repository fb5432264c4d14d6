/*
 * Moves the condition at the current row one place down in the document's item list and moves the
 * table's selection with it. Enabled items stay in a leading block, so the last enabled item is
 * never moved past the first disabled one.
 */
package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alvino.qbuild.model.BuildItem;
import com.alvino.qbuild.util.QBuildUtils;

class ConditionMoveDownListener implements ActionListener {
    
    private final DefaultTable table;
    
    ConditionMoveDownListener(DefaultTable table) {
        this.table = table;
    }
    
    public void actionPerformed(ActionEvent e) {
        int row;
        int modelRow;
        // Under TableVertex.flag only the editing row is used; otherwise the selected row wins and
        // the editing row is the fallback.
        if (TableVertex.flag) {
            row = DefaultTable.getTable(table).getEditingRow();
        } else {
            if (DefaultTable.getTable(table).getSelectedRow() != -1) {
                row = DefaultTable.getTable(table).getSelectedRow();
            } else {
                row = DefaultTable.getTable(table).getEditingRow();
            }
        }
        // The row is taken before this call, since ending the edit clears the table's editing row.
        DefaultTable.getTable(table).editingStopped(null);
        // The view row is turned into a model row; -1 means no row was found, and then nothing
        // changes.
        modelRow = DefaultTable.getSorter(table).modelIndex(row);
        if (modelRow != -1) {
            BuildItem item = (BuildItem) DefaultTable.getTableModel(table).rows.get(modelRow);
            boolean enabled = item.isEnabled();
            // row is reused here to hold 1 or 0 for the enabled state; on the move path it is
            // replaced by modelRow.
            row = enabled ? 1 : 0;
            if (!TableVertex.flag) {
                if (enabled) {
                    // With items enabled, enabled, disabled and modelRow 1, the count is 2, equal
                    // to modelRow + 1, so the method returns with nothing moved.
                    int firstDisabled = QBuildUtils.countLeadingEnabled(DefaultTable.getParentPanel(table).getItems());
                    if (firstDisabled == modelRow + 1) {
                        return;
                    }
                }
                QBuildUtils.moveDown(item,
                        DefaultTable.getParentPanel(table).getItems());
                // Reloads the table rows from the document so the view shows the new order.
                DefaultTable.getParentPanel(table).refresh();
                row = modelRow;
            }
            // The selection follows the item to modelRow + 1; when it was the last row, modelRow
            // stays selected.
            if (row < DefaultTable.getTable(table).getRowCount() - 1) {
                DefaultTable.getTable(table).getSelectionModel().setSelectionInterval(modelRow + 1, modelRow + 1);
                if (!TableVertex.flag) {
                    return;
                }
            }
            DefaultTable.getTable(table).getSelectionModel().setSelectionInterval(modelRow, modelRow);
        }
    }
}
