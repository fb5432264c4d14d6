/*
 * Action listener that passes each action event to the template panel's handleFirstAction method
 * and keeps no state.
 */
package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionListener implements ActionListener {
	private final TemplatePanel panel;
	FirstActionListener(TemplatePanel templatePanel) {
		super();
		panel = templatePanel;
	}
	public void actionPerformed(ActionEvent ae){
		panel.handleFirstAction(ae);
	}
}
