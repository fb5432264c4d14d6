package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.action.StudioActionContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HandlerActionListener implements ActionListener
{
	private final ActionHandler handler;
	
	HandlerActionListener(ActionHandler paramActionHandler)
	{
		this.handler = paramActionHandler;
	}

	
	@Override
	public void actionPerformed(ActionEvent paramActionEvent)
	{
		StudioAction localStudioAction = null;
		try
		{
			localStudioAction = ((StudioActionContainer)paramActionEvent.getSource()).getStudioAction();
		}
		catch (Exception localException)
		{
			return;
		}
		this.handler.handleAction(localStudioAction);
	}
	
}
