package com.alvino.spltemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionListener implements ActionListener {
	private final ActionController controller;
	FirstActionListener(ActionController cntrl) {
		super();
		controller = cntrl;
	}
	public void actionPerformed(ActionEvent ae){
		controller.handleFirstAction(ae);
	}
}
