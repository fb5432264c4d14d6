/*
 * Lets a button or menu action confirm its ConfirmDialog by calling confirm each time the action
 * fires, with no checks of its own.
 */
package com.alvino.tune;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener which confirms the dialog.
 */
class DialogActionListener implements ActionListener {
    private final ConfirmDialog dialog;

    DialogActionListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.confirm();
    }
}
