/*
 * Refreshes an editor panel on action: the one given at construction, or, when that is null, the
 * one EditorPanel.getCurrent returns.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RefreshActionListener implements ActionListener {
	EditorPanel panel;
	public RefreshActionListener(EditorPanel panel) {
		super();
		this.panel=panel;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		EditorPanel target=panel;
		if (target == null)
			target=EditorPanel.getCurrent();
		// With neither panel available the event is ignored.
		if (target == null)
			return;
		target.refresh();
	}

}
