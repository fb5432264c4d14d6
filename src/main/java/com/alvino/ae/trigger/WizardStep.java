/*
 * Base of a wizard step: subclasses give the component, button labels and hint, and may override
 * the empty hooks; the two move hooks may throw WizardException, which the button listener
 * reports.
 */
package com.alvino.ae.trigger;

import javax.swing.JComponent;

/**
 * One step of a <code>WizardPanel</code>: its component, hint and buttons,
 * and what happens when the wizard leaves or shows it.
 */
public abstract class WizardStep
{
	static boolean flag;

	protected WizardPanel wizardPanel;

	public void setWizardPanel(WizardPanel panel)
	{
		this.wizardPanel = panel;
	}

	public abstract JComponent getComponent();

	public abstract String[] getButtonLabels();

	public abstract String getHint();

	public void onNext() throws WizardException
	{
	}

	public void onPrevious() throws WizardException
	{
	}

	public void onShow()
	{
	}
}
