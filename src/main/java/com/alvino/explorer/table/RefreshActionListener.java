package com.alvino.explorer.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener
{
    private final PersistenceKeys target;

    RefreshActionListener(PersistenceKeys tableaccessoryicon)
    {
        target = tableaccessoryicon;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        target.refresh();
    }
}
