package com.alvino.ae.trigger;

public class WizardException extends Exception
{
	public WizardException()
	{
	}

	public WizardException(Throwable paramThrowable)
	{
		super(paramThrowable);
	}

	public WizardException(String paramString)
	{
		super(paramString);
	}

	public WizardException(String paramString, Throwable paramThrowable)
	{
		super(paramString, paramThrowable);
	}
}
