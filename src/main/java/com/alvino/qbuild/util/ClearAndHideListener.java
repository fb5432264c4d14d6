/*
 * Discards the choice dialog's result: the action sets its cell to null, empties the input field
 * and hides the dialog.
 */
package com.alvino.qbuild.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAndHideListener implements ActionListener {
    
    private final ChoiceDialog owner;
    
    ClearAndHideListener(ChoiceDialog chooser){
        owner = chooser;
    }
    
    public void actionPerformed(ActionEvent ae) {
                        ChoiceDialog.setCell(owner, null);
                        ChoiceDialog.getInput(owner).setText("");
                        owner.setVisible(false);
                    }
    
}
