package com.alvino.qbuild.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.TableModelEvent;

class TableRefreshListener implements ActionListener {
    
    private final ConfirmDialog owner;
    
    TableRefreshListener(ConfirmDialog chooser){
        owner = chooser;
    }
    
    public void actionPerformed(ActionEvent e) {
        ConfirmDialog.getTable(owner).tableChanged(new TableModelEvent(ConfirmDialog.getSorter(owner)));
        ConfirmDialog.getSorter(owner).resort();
    }
    
}
