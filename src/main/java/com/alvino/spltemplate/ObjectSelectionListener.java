/*
 * List selection listener that calls the browser panel's selectionChanged on every selection
 * event, whatever the event holds.
 */
package com.alvino.spltemplate;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ObjectSelectionListener implements ListSelectionListener {
	private final ObjectBrowserPanel owner;
	ObjectSelectionListener(ObjectBrowserPanel d) {
		super();
		owner = d;
	}
	public void valueChanged(ListSelectionEvent e) {
		owner.selectionChanged();
	}
}
