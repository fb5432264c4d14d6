package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThirdActionListener implements ActionListener {
	private final TemplatePanel controller;
	ThirdActionListener(TemplatePanel cntrl) {
		super();
		controller = cntrl;
	}
	public void actionPerformed(ActionEvent ae){
		controller.handleThirdAction(ae);
	}
}
