/*
 * Turns an action event into an editor command: it finds the editor for the event, marks its input
 * handler busy, then executes the action command parsed as an integer code.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CommandActionListener implements ActionListener, CommandHandler {

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		EditorTextArea editor = EditorLookup.findEditor(e);
		editor.getInputHandler().setBusy(true);
		String command = e.getActionCommand();
		// A null command executes nothing, although busy was already set; a non-numeric command
		// makes parseInt throw NumberFormatException.
		if (command!=null)
			editor.getInputHandler().execute(Integer.parseInt(command));
	}
}
