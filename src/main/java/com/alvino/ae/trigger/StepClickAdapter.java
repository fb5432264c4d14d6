/*
 * Forwards every mouse press on the component it is attached to to
 * StepController.handleMousePressed with the stored controller.
 */
package com.alvino.ae.trigger;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StepClickAdapter extends MouseAdapter
{
	private final StepController controller;
	
	StepClickAdapter(StepController controller)
	{
		this.controller = controller;
	}
	
	
	public void mousePressed(MouseEvent event)
	{
		StepController.handleMousePressed(this.controller);
	}

}
