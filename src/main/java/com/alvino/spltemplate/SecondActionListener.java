/*
 * Action listener that hands each action event to the template panel's handleSecondAction method
 * and keeps no state.
 */
package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionListener implements ActionListener {
	private final TemplatePanel panel;
	SecondActionListener(TemplatePanel templatePanel) {
		super();
		panel = templatePanel;
	}
	public void actionPerformed(ActionEvent ae){
		panel.handleSecondAction(ae);
	}
}
