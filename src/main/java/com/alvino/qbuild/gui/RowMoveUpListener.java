package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.alvino.qbuild.util.QBuildUtils;

class RowMoveUpListener implements ActionListener {
    
    private final ItemTable table;
    
    RowMoveUpListener(ItemTable table) {
        this.table = table;
    }
    
    public void actionPerformed(ActionEvent e) {
        int row;
        int modelRow;
        if (GraphEditorModel.flag) {
            row = ItemTable.getTable(table).getEditingRow();
        } else {
            if (ItemTable.getTable(table).getSelectedRow() != -1) {
                row = ItemTable.getTable(table).getSelectedRow();
            } else {
                row = ItemTable.getTable(table).getEditingRow();
            }
        }
        ItemTable.getTable(table).editingStopped(null);
        modelRow = ItemTable.getSorter(table).modelIndex(row);
        if (modelRow != -1) {
            QBuildUtils.moveUp(ItemTable.getTableModel(table).rows.get(modelRow),
                    ItemTable.getParentPanel(table).getItems());
            if (!GraphEditorModel.flag) {
                ItemTable.getParentPanel(table).refresh();
                if (modelRow > 0) {
                    ItemTable.getTable(table).getSelectionModel().setSelectionInterval(modelRow - 1, modelRow - 1);
                    return;
                }
            }
            ItemTable.getTable(table).getSelectionModel().setSelectionInterval(modelRow, modelRow);
        }
    }
}
