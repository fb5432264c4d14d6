/*
 * Checked exception declared by WizardPanel.next and previous; each constructor passes its message
 * and cause to Exception.
 */
package com.alvino.ae.trigger;

public class WizardException extends Exception
{
	public WizardException()
	{
	}

	public WizardException(Throwable cause)
	{
		super(cause);
	}

	public WizardException(String message)
	{
		super(message);
	}

	public WizardException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
