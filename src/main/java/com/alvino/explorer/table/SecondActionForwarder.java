package com.alvino.explorer.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A handy convenience class to forward an <code>ActionEvent</code> to the
 * second action method in this <code>TableDialog</code>.
 *
 */
class SecondActionForwarder implements ActionListener
{
	private final TableDialog dialog;

	SecondActionForwarder(TableDialog d)
	{
		dialog = d;
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		dialog.handleSecondAction(actionEvent);
	}
}
