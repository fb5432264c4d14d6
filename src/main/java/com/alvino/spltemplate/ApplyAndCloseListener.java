/*
 * Action listener that copies the dialog's text field contents into its result and then hides the
 * dialog.
 */
package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyAndCloseListener implements ActionListener {
	private final EntryDialog owner;
	ApplyAndCloseListener(EntryDialog d) {
		super();
		owner = d;
	}
	public void actionPerformed(ActionEvent e){
		EntryDialog.setResult(owner, EntryDialog.getTextField(owner).getText());
		owner.setVisible(false);
	}
}
