package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionListener implements ActionListener {
	private final TemplatePanel controller;
	FirstActionListener(TemplatePanel cntrl) {
		super();
		controller = cntrl;
	}
	public void actionPerformed(ActionEvent ae){
		controller.handleFirstAction(ae);
	}
}
