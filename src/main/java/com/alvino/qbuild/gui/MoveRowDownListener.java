package com.alvino.qbuild.gui;

import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.util.QBuildUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveRowDownListener implements ActionListener {

    private final EntryTable table;

    MoveRowDownListener(EntryTable table) {
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        EntryTable.getTable(table).editingStopped(null);
        int row = EntryTable.getTable(table).getSelectedRow() != -1 ? EntryTable.getTable(table).getSelectedRow() : EntryTable.getTable(table).getEditingRow();
        row = EntryTable.getSorter(table).modelIndex(row);
        if (row != -1) {
            Object cellObj = EntryTable.getModel(table).rows.get(row);
            QBuildUtils.moveDown((Cell)cellObj, EntryTable.getStore(table).getItems());
            EntryTable.getStore(table).save();
            if (row < EntryTable.getTable(table).getRowCount() - 1)
                EntryTable.getTable(table)
                    .getSelectionModel().setSelectionInterval(row + 1, row + 1);
            else {
                EntryTable.getTable(table)
                    .getSelectionModel().setSelectionInterval(row, row);
            }
        }
    }
}
