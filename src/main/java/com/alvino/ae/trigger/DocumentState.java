package com.alvino.ae.trigger;

import java.util.HashMap;

/**
 * The values that the steps of a <code>WizardPanel</code> share, by name.
 */
public class DocumentState extends HashMap
{
}
