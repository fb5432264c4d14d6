package com.alvino.jedit;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretUpdateListener implements CaretListener {
	private final SettingsPanel owner;

	CaretUpdateListener(SettingsPanel owner) {
		super();
		this.owner = owner;
	}

	public void caretUpdate(CaretEvent e) {
		if (SettingsPanel.getInputField(owner).getText().trim().equals(SettingsPanel.getLastText(owner))) {
			return;
		}
		SettingsPanel.setLastText(owner, SettingsPanel.getInputField(owner).getText().trim());
		SettingsPanel.update(owner);
	}

}
