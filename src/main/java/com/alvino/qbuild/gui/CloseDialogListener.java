/*
 * Button handler that hides the dialog it was given; unlike the apply and save handlers it runs no
 * other step first.
 */
package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener
{
    // our dialog
    private final BaseDialog dialog;

    // constructor
    CloseDialogListener(BaseDialog i_dlg)
    {
        dialog = i_dlg;
    }

    // called when we close
    public void actionPerformed(ActionEvent i_evnt)
    {
        dialog.setVisible(false);
    }
}
