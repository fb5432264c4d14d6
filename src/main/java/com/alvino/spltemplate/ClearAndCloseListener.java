/*
 * Action listener that sets the dialog's result to null and then hides the dialog.
 */
package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAndCloseListener implements ActionListener {
	private final EntryDialog owner;
	ClearAndCloseListener(EntryDialog d) {
		super();
		owner = d;
	}
	public void actionPerformed(ActionEvent e){
		EntryDialog.setResult(owner, null);
		owner.setVisible(false);
	}
}
