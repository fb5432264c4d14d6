package com.alvino.ae.trigger;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StepClickAdapter extends MouseAdapter
{
	private final StepController controller;
	
	StepClickAdapter(StepController paramStepController)
	{
		this.controller = paramStepController;
	}
	
	
	public void mousePressed(MouseEvent paramMouseEvent)
	{
		StepController.handleMousePressed(this.controller);
	}

}
