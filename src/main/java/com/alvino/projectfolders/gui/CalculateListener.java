/*
 * Runs calculate on the CostModel it was made for when its button is pressed; the event is
 * ignored.
 */
package com.alvino.projectfolders.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CalculateListener implements ActionListener {
	private final CostModel owner;

	CalculateListener(CostModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.calculate();

	}

}
