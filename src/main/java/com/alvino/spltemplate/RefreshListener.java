/*
 * Action listener that asks the entry dialog to update its state on every action.
 */
package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
	private final EntryDialog owner;
	RefreshListener(EntryDialog d) {
		super();
		owner = d;
	}
	public void actionPerformed(ActionEvent e){
		EntryDialog.updateState(owner);
	}
}
