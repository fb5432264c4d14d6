/*
 * Passes component resize notifications to its owning ProjectDocument so the document can
 * recompute its layout; shown, moved and hidden events are ignored.
 */
package com.alvino.projectfolders.gui;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class ComponentResizeListener implements ComponentListener{

	 private final ProjectDocument owner;
	 
	 ComponentResizeListener( ProjectDocument owner)
	 {
		 this.owner=owner; 
	 }
	 
	@Override
	public void componentShown(ComponentEvent e) {
		//empty
	}
 
	@Override
	public void componentResized(ComponentEvent e) { 
		// Runs for each resize event the component fires.
		owner.updateLayout();
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		//empty
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		//empty
	}

}
