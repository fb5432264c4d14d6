/*
 * Mirrors the selected-only check box into the selectedOnly field of the dialog's filter. It then
 * refreshes and resorts the table so the rows reflect the new setting.
 */
package com.alvino.qbuild.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.TableModelEvent;

class SelectedFlagToggleListener implements ActionListener {
    
    private final TableChooserDialog owner;
    
    SelectedFlagToggleListener(TableChooserDialog chooser){
        owner = chooser;
    }
    
    public void actionPerformed(ActionEvent e) {
        TableChooserDialog.getFilter(owner).selectedOnly =
                TableChooserDialog.getSelectedBox(owner).isSelected();
        // A TableModelEvent with only a source tells the table that every row may have changed.
        TableChooserDialog.getTable(owner).tableChanged(new TableModelEvent(TableChooserDialog.getSorter(owner)));
        TableChooserDialog.getSorter(owner).resort();
    }
    
}
