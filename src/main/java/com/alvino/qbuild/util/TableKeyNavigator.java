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
                int next = column==i-1?(column+1-i):(column+1);
                QBuildUtils.setEditColumn(next);
                kc+=next<column?1:0;
                QBuildUtils.setEditRow(kc);
                return;
            }
        }
        QBuildUtils.setEditRow(-1);
        QBuildUtils.setEditColumn(-1);
    }
    
}
