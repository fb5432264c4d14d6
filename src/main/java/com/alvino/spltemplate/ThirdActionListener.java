/*
 * Action listener that hands each action event to the template panel's handleThirdAction method
 * and keeps no state.
 */
package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThirdActionListener implements ActionListener {
	private final TemplatePanel panel;
	ThirdActionListener(TemplatePanel templatePanel) {
		super();
		panel = templatePanel;
	}
	public void actionPerformed(ActionEvent ae){
		panel.handleThirdAction(ae);
	}
}
