/*
 * Hides its ConfirmDialog on every action, without asking canClose or setting the cancelled flag
 * as DialogCloseListener does.
 */
package com.alvino.tune;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener which hides the dialog.
 */
class DialogHideListener implements ActionListener {
    private final ConfirmDialog dialog;

    DialogHideListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent e) {
        dialog.setVisible(false);
    }
}
