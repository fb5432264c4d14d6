/*
 * List selection listener that forwards every selection event to the browser panel's
 * selectionChanged and drops the event itself.
 */
package com.alvino.spltemplate;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SecondarySelectionListener implements ListSelectionListener {
	private final ObjectBrowserPanel owner;
	SecondarySelectionListener(ObjectBrowserPanel d) {
		super();
		owner = d;
	}
	public void valueChanged(ListSelectionEvent e) {
		owner.selectionChanged();
	}
}
