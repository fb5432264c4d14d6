package com.alvino.projectfolders.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectSaveListener implements ActionListener {
	private final ProjectSettings owner;

	ProjectSaveListener(ProjectSettings owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.closeSettings();

	}

}
