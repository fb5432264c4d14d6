/*
 * Action listener that forwards every action event, unchanged, to the browser panel's handleAction
 * method.
 */
package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowserActionListener implements ActionListener {
	private final ObjectBrowserPanel owner;
	BrowserActionListener(ObjectBrowserPanel d) {
		super();
		owner = d;
	}
	public void actionPerformed(ActionEvent e){
		owner.handleAction(e);
	}
}
