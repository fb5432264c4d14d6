/*
 * Forwards an action event to ChoiceDialog.confirm for the dialog it was built with, so any
 * component can trigger the same confirmation.
 */
package com.alvino.qbuild.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegateActionListener implements ActionListener {
    
    private final ChoiceDialog owner;
    
    DelegateActionListener(ChoiceDialog chooser){
        owner = chooser;
    }
    
    public void actionPerformed(ActionEvent ae) {
            ChoiceDialog.confirm(owner);
                    }
    
}
