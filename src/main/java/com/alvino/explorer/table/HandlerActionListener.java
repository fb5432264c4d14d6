/*
 * Passes the StudioAction carried by an event's source to the handler; if the source is not a
 * StudioActionContainer or reading its action throws, the event is dropped.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.action.StudioActionContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HandlerActionListener implements ActionListener
{
	private final ActionHandler handler;
	
	HandlerActionListener(ActionHandler handler)
	{
		this.handler = handler;
	}

	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		StudioAction action = null;
		try
		{
			action = ((StudioActionContainer)event.getSource()).getStudioAction();
		}
		catch (Exception ex)
		{
			return;
		}
		// A null action from the container is still passed on.
		this.handler.handleAction(action);
	}
	
}
