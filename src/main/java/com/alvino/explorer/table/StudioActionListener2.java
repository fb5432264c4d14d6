package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.action.StudioActionContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StudioActionListener2 implements ActionListener
{
	private final ActionHandler handler;
	
	StudioActionListener2(ActionHandler paramActionHandler)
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
