/*
 * An ObjectGrid built over the panel's primary columns, exposing through getPeristentID an
 * identifier that every instance shares.
 */
package com.alvino.explorer.table;

class PrimaryTableNode extends ObjectGrid
{
	/**
	 * Copied from the static value per instance.
	 */
	protected String persistentId = PrimaryTableNode.persistentIdValue;
	private final ObjectGridPanel parent;
	private static String persistentIdValue;

	static
	{
		persistentIdValue = "".intern();
	}

	public PrimaryTableNode(ObjectGridPanel panel)
	{
		super(panel, ObjectGridPanel.getPrimaryColumns(panel));
		this.parent = panel;
	}
	
	
	public String getPeristentID()
	{
		return this.persistentId;
	}

}
