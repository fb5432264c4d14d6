package com.alvino.qbuild.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    
    private final ConfirmDialog owner;
    
    CancelListener(ConfirmDialog chooser){
        owner = chooser;
    }
    
    public void actionPerformed(ActionEvent ev) {
        ConfirmDialog.setCommitting(owner, false);
        owner.setVisible(false);
    }
    
}
