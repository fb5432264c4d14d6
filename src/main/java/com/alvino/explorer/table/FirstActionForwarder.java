package com.alvino.explorer.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A handy convenience class to forward an <code>ActionEvent</code> to the
 * first action method in this <code>TableDialog</code>.
 *
 */
class FirstActionForwarder implements ActionListener
{
    private final TableDialog dialog;

    FirstActionForwarder(TableDialog dlg)
    {
        dialog = dlg;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        dialog.handleFirstAction(actionEvent);
    }
}
