package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RefreshActionListener implements ActionListener {
	EditorPanel menu;
	public RefreshActionListener(EditorPanel menu) {
		super();
		this.menu=menu;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		EditorPanel t=menu;
		if (t == null)
			t=EditorPanel.getCurrent();
		if (t == null)
			return;
		t.refresh();
	}

}
