package com.alvino.projectfolders.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectRefreshListener implements ActionListener {
	private final ProjectSettings owner;

	ProjectRefreshListener(ProjectSettings owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.applySettings();

	}

}
