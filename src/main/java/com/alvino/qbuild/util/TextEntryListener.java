/*
 * Resolves the trimmed text typed in the choice dialog to a Cell. Text equal to the current cell's
 * name keeps that cell. Otherwise the document lookup supplies a cell, and a new Cell with that
 * name is created when the lookup returns null. The dialog is hidden in every case.
 */
package com.alvino.qbuild.util;

import com.alvino.qbuild.model.Cell;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextEntryListener implements ActionListener {
    
    private final ChoiceDialog owner;
    
    TextEntryListener(ChoiceDialog chooser){
        owner = chooser;
    }
    
    public void actionPerformed(ActionEvent ae) {
                        String s = owner.getText().trim();
                        // The current cell must be non-null here, because its name is read before
                        // any lookup.
                        if(s.equals(ChoiceDialog.getCell(owner).getName())){
                            owner.setVisible(false);
                            owner.setVisible(false);
                            return;
                        }
                        ChoiceDialog.setCell(owner, 
                                ChoiceDialog.getDocument(owner).lookup(s));
                        if (ChoiceDialog.getCell(owner)==null)
                            ChoiceDialog.setCell(owner,
                                    new Cell(s));
                        owner.setVisible(false);
                    }
    
}
