/*
 * Forwards a button's action to closeSettings of the ProjectSettings it was made for; the event
 * itself is ignored.
 */
package com.alvino.projectfolders.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseSettingsListener implements ActionListener {
	private final ProjectSettings owner;

	CloseSettingsListener(ProjectSettings owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.closeSettings();

	}

}
