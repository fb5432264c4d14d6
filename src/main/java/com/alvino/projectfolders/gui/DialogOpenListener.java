package com.alvino.projectfolders.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogOpenListener implements ActionListener {
	private final CostModel owner;

	DialogOpenListener(CostModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.calculate();

	}

}
