/*
 * Button handler that has the save dialog save and hides the dialog only if that call returns
 * normally.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.util.NarrowOptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveDialogListener implements ActionListener
{
    // our dialog
    private final SaveDialog dialog;

    // constructor
    SaveDialogListener(SaveDialog i_dlg)
    {
        dialog = i_dlg;
    }

    public void actionPerformed(ActionEvent i_evnt)
    {
        // On failure the trace is printed and the message shown, and the dialog stays visible for
        // another try.
        try
        {
            // tell dialog to save
            SaveDialog.save(dialog);

            // done!
            dialog.setVisible(false);
        }
        catch(Exception e)
        {
            e.printStackTrace();

            // unexpected error
            NarrowOptionPane.showErrorDialog(dialog, e.getMessage());
        }
    }
}
