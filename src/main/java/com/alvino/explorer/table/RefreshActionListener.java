/*
 * Sends every action event to the panel's refresh method and ignores the event's contents.
 */
package com.alvino.explorer.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener
{
    private final ObjectGridPanel target;

    RefreshActionListener(ObjectGridPanel panel)
    {
        target = panel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        target.refresh();
    }
}
