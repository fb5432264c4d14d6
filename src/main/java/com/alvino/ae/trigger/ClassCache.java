/*
 * Loads classes by name and holds two static Class slots, which stay null until some code assigns
 * them.
 */
package com.alvino.ae.trigger;

/**
 * The column classes of <code>ColumnSelectionModel</code>, loaded by name once.
 */
class ClassCache
{
	static Class selectionColumnClass;
	static Class nameColumnClass;

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			// Rethrown as an unchecked error that keeps the ClassNotFoundException as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
}
