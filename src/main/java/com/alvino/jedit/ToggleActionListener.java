/*
 * Flips the enabled state of the editor found for the action event, so each action switches it
 * between enabled and disabled.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ToggleActionListener implements ActionListener {

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		EditorTextArea editor = EditorLookup.findEditor(e);
		boolean state = editor.isEnabled();
		state = !state;
		editor.setEnabled(state);

	}
}
