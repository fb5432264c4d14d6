/*
 * Mouse handler that ties one graph node, at a fixed index, to its ExplorerPanel. A double-click
 * selects that index through the panel's controller, and a middle or right button press opens the
 * panel's popup.
 */
package com.alvino.explan.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NodeClickListener extends MouseAdapter {

    private final int index;
    private final ExplorerPanel owner;

    NodeClickListener(ExplorerPanel owner, int index) {
	this.owner = owner;
	this.index = index;
    }

    public void mouseClicked(MouseEvent evt) {
	if (evt.getClickCount() == 2) {
	    ExplorerPanel.controllerOf(owner).select(index);
	}
    }

    public void mousePressed(MouseEvent evt) {
	// Both the middle and the right button open the popup; any other button press is ignored.
	if (evt.getButton() == MouseEvent.BUTTON2) {
	    ExplorerPanel.showPopup(owner, evt);
	    return;
	}
	if (evt.getButton() != MouseEvent.BUTTON3)
	    return;
	ExplorerPanel.showPopup(owner, evt);
    }
}
