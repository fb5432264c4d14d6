package com.alvino.qbuild.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;

class TableKeyNavigator extends KeyAdapter{
    
    private final JTable table;
    
    TableKeyNavigator(JTable aTable){
        table = aTable;
    }
    
    @Override
    public void keyPressed(KeyEvent e) {
        int column,kc;
        kc=e.getKeyCode();
        if (kc!=KeyEvent.VK_TAB)
            return;
        column=table.getEditingColumn();
        kc=table.getEditingRow();
        QBuildUtils.setActiveTable(table);
        if (kc!=-1){
            if(column!=-1){
                table.editingStopped(null);
                int i=table.getColumnCount();
                int next = kc==i-1?(kc+1-i):(kc+1);
                QBuildUtils.setEditRow(next);
                column+=QBuildUtils.getEditRow()<kc?1:0;
                QBuildUtils.setEditColumn(column);
                return;
            }
        }
        QBuildUtils.setEditRow(-1);
        QBuildUtils.setEditColumn(-1);
    }
    
}
