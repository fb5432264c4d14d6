package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class MenuItemActionListener implements ActionListener {
	private final EditorPanel menu;

	MenuItemActionListener(EditorPanel menu) {
		super();
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JMenuItem)
			menu.handleMenuItem((JMenuItem) e.getSource());
	}

}
