/*
 * Accepts an edited copy of the choice dialog's cell, built by QBuildUtils.createEditedCopy from
 * the current cell and the dialog's document.
 */
package com.alvino.qbuild.util;

import com.alvino.qbuild.model.Cell;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmSelectionListener implements ActionListener {
    
    private final ChoiceDialog owner;
    
    ConfirmSelectionListener(ChoiceDialog chooser){
        owner = chooser;
    }
    
    public void actionPerformed(ActionEvent ae) {
                        Cell c = QBuildUtils.createEditedCopy(ChoiceDialog.getCell(owner), ChoiceDialog.getDocument(owner));
                        // A null copy leaves the cell unchanged and the dialog open.
                        if(c==null)
                            return;
                        ChoiceDialog.setCell(owner, c);
                        owner.setVisible(false);
                    }
    
}
