/*
 * Base of the builder's application-modal dialogs, with a row of OK and Cancel buttons fixed at
 * the bottom.
 */
package com.alvino.qbuild.gui;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * A modal dialog of the builder with OK, which applies it, and Cancel.
 */
abstract class BaseDialog extends JDialog {
    BaseDialog(Window owner, String title) {
        super(owner, title, ModalityType.APPLICATION_MODAL);
        // The South slot is taken here, so subclasses place their content in another slot of the
        // content pane.
        getContentPane().add(EditorPanel.buttons("OK", new ApplyDialogListener(this), "Cancel", new CloseDialogListener(this)), "South");
    }

    abstract void apply() throws Exception;

    /**
     * Lets the package's listeners, such as ApplyDialogListener, call a subclass's apply().
     */
    static void apply(BaseDialog dialog) throws Exception {
        dialog.apply();
    }
}
