package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionListener implements ActionListener {
	private final TemplatePanel controller;
	SecondActionListener(TemplatePanel cntrl) {
		super();
		controller = cntrl;
	}
	public void actionPerformed(ActionEvent ae){
		controller.handleSecondAction(ae);
	}
}
