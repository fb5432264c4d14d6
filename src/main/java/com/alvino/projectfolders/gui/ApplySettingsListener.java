/*
 * Forwards a button's action to applySettings of the ProjectSettings it was made for; the event
 * itself is ignored.
 */
package com.alvino.projectfolders.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplySettingsListener implements ActionListener {
	private final ProjectSettings owner;

	ApplySettingsListener(ProjectSettings owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.applySettings();

	}

}
