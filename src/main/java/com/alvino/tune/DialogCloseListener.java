/*
 * Closes its ConfirmDialog on an action. Unless BaseDialog.skipChecks is set, the dialog can veto
 * the close through canClose, and only an accepted close marks it cancelled before it is hidden.
 */
package com.alvino.tune;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener which marks the dialog as cancelled and hides it.
 */
class DialogCloseListener implements ActionListener {
    private final ConfirmDialog dialog;

    DialogCloseListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        if (!BaseDialog.skipChecks) {
            if (!dialog.canClose()) {
                return;
            }
            dialog.cancelled = true;
        }
        dialog.setVisible(false);
    }
}
