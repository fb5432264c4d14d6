package com.alvino.qbuild.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.TableModelEvent;

class SelectedFlagToggleListener implements ActionListener {
    
    private final ConfirmDialog owner;
    
    SelectedFlagToggleListener(ConfirmDialog chooser){
        owner = chooser;
    }
    
    public void actionPerformed(ActionEvent e) {
        ConfirmDialog.getFilter(owner).selectedOnly =
                ConfirmDialog.getSelectedBox(owner).isSelected();
        ConfirmDialog.getTable(owner).tableChanged(new TableModelEvent(ConfirmDialog.getSorter(owner)));
        ConfirmDialog.getSorter(owner).resort();
    }
    
}
