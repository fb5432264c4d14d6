/*
 * Key listener for Tab during a cell edit: it stops the edit and records in QBuildUtils the table
 * and the next cell to edit. The next cell is one column to the right, wrapping to the next row.
 */
package com.alvino.qbuild.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;

class TableKeyNavigator extends KeyAdapter{
    
    private final JTable table;
    
    TableKeyNavigator(JTable table){
        this.table = table;
    }
    
    @Override
    public void keyPressed(KeyEvent e) {
        int column,keyCode,row;
        keyCode=e.getKeyCode();
        if (keyCode!=KeyEvent.VK_TAB)
            return;
        column=table.getEditingColumn();
        row=table.getEditingRow();
        QBuildUtils.setActiveTable(table);
        if (row!=-1){
            if(column!=-1){
                table.editingStopped(null);
                int columnCount=table.getColumnCount();
                // Example with 4 columns: column 3 gives 3+1-4 = 0, and because that is below the
                // current column the row grows by 1. Column 1 gives 2 on the same row.
                int next = column==columnCount-1?(column+1-columnCount):(column+1);
                QBuildUtils.setEditColumn(next);
                row+=next<column?1:0;
                QBuildUtils.setEditRow(row);
                return;
            }
        }
        // With no edit in progress, -1 for both the row and the column marks that there is no
        // target cell.
        QBuildUtils.setEditRow(-1);
        QBuildUtils.setEditColumn(-1);
    }
    
}
