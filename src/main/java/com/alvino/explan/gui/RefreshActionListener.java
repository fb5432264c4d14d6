/*
 * Action listener that asks the owning ExplorerPanel's controller to refresh, reaching it through
 * the static controllerOf accessor. The event itself is not inspected.
 */
package com.alvino.explan.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
    private final ExplorerPanel owner;

    RefreshActionListener(ExplorerPanel owner) {
	this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        ExplorerPanel.controllerOf(owner).refresh();
    }
}
