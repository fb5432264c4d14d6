/*
 * Turns a button press into a wizard move, choosing back or forward by the button's position, and
 * reports a failed move in a dialog.
 */
package com.alvino.ae.trigger;

import com.alvino.ifxstudio.util.NarrowOptionPane;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The buttons of a step, in their order: the first goes back, the others go on.
 */
class PanelActionListener implements ActionListener
{
	private final WizardPanel panel;

	PanelActionListener(WizardPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event)
	{
		Component button = (Component) event.getSource();
		try
		{
			// getComponentZOrder gives the button's index among its siblings, so the first button
			// goes back. On step 0 that button falls through and advances like the others, and on
			// the last step only the first button acts.
			if (button.getParent().getComponentZOrder(button) == 0 && panel.index > 0)
				panel.previous();
			else if (panel.index < panel.steps.size() - 1)
				panel.next();
		}
		catch (WizardException ex)
		{
			// The exception's message is shown in an error dialog over the panel, asynchronously,
			// and nothing is rethrown.
			NarrowOptionPane.showErrorDialogAsync(panel, ex.getMessage());
		}
	}
}
