/*
 * Reacts to caret moves in the history dialog's input field, re-running the dialog's update only
 * when the trimmed input text differs from the last text it recorded.
 */
package com.alvino.jedit;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class CaretUpdateListener implements CaretListener {
	private final HistoryDialog owner;

	CaretUpdateListener(HistoryDialog owner) {
		super();
		this.owner = owner;
	}

	public void caretUpdate(CaretEvent e) {
		// A caret move without an edit leaves the trimmed text unchanged, so no update runs.
		if (HistoryDialog.getInputField(owner).getText().trim().equals(HistoryDialog.getLastText(owner))) {
			return;
		}
		HistoryDialog.setLastText(owner, HistoryDialog.getInputField(owner).getText().trim());
		HistoryDialog.update(owner);
	}

}
