/*
 * A Swing action listener that, on every action event, sets its owning QueryGraph to mode 1011
 * through QueryGraph.setMode.
 */
package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetModeListener implements ActionListener
{
    SetModeListener(final QueryGraph owner)
    {
        this.owner = owner;
    }
    public void actionPerformed(ActionEvent e)
    {
        QueryGraph.setMode(owner, 1011);
    }
    private final QueryGraph owner;
}
