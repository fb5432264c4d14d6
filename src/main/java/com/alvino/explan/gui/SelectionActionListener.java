/*
 * Action listener that passes the owning ExplorerPanel's selection, read through selectionOf when
 * the event fires, to the panel controller's select.
 */
package com.alvino.explan.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionActionListener implements ActionListener {
    private final ExplorerPanel owner;

    SelectionActionListener(ExplorerPanel owner) {
	this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        ExplorerPanel.controllerOf(owner).select(ExplorerPanel.selectionOf(owner));
    }
}
