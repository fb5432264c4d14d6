/*
 * Forwards action events to the panel's menu handling only when the source is a JMenuItem; other
 * sources are ignored.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class MenuItemActionListener implements ActionListener {
	private final EditorPanel panel;

	MenuItemActionListener(EditorPanel panel) {
		super();
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JMenuItem)
			panel.handleMenuItem((JMenuItem) e.getSource());
	}

}
