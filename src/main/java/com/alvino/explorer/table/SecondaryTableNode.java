/*
 * An ObjectGrid built over the panel's secondary columns, exposing through getPeristentID an
 * identifier that every instance shares.
 */
package com.alvino.explorer.table;

class SecondaryTableNode extends ObjectGrid
{
	/**
	 * Copied from the static value per instance.
	 */
	protected String persistentId = SecondaryTableNode.persistentIdValue;
	private final ObjectGridPanel parent;
	private static String persistentIdValue;

	static
	{
		persistentIdValue = "".intern();
	}

	public SecondaryTableNode(ObjectGridPanel panel)
	{
		super(panel, ObjectGridPanel.getSecondaryColumns(panel));
		this.parent = panel;
	}
	
	public String getPeristentID()
	{
		return this.persistentId;
	}
}
