/*
 * A label that moves the wizard straight to its step when the mouse adapter reports a press.
 */
package com.alvino.ae.trigger;

import javax.swing.JLabel;

/**
 * The label of one step of a <code>WizardPanel</code>: pressing it shows that step.
 */
class StepController extends JLabel
{
	private final WizardPanel panel;
	private final int step;

	StepController(WizardPanel panel, int step, String caption)
	{
		super(caption);
		this.panel = panel;
		this.step = step;
		addMouseListener(new StepClickAdapter(this));
	}

	static void handleMousePressed(StepController controller)
	{
		WizardPanel panel = controller.panel;
		// A step number past the current list is ignored; otherwise the index is set directly and
		// refresh runs, without calling next or previous.
		if (controller.step < panel.steps.size())
		{
			panel.index = controller.step;
			panel.refresh();
		}
	}
}
