/*
 * Closes a TableChooserDialog without committing: the cancel action clears the dialog's committing
 * flag first, then hides the dialog.
 */
package com.alvino.qbuild.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    
    private final TableChooserDialog owner;
    
    CancelListener(TableChooserDialog chooser){
        owner = chooser;
    }
    
    public void actionPerformed(ActionEvent ev) {
        TableChooserDialog.setCommitting(owner, false);
        owner.setVisible(false);
    }
    
}
