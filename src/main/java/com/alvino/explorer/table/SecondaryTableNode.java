package com.alvino.explorer.table;

class SecondaryTableNode extends TableNode2
{
	protected String persistentId = SecondaryTableNode.persistentIdValue;
	private final PersistenceKeys parent;
	private static String persistentIdValue;

	static
	{
		persistentIdValue = "".intern();
	}

	public SecondaryTableNode(PersistenceKeys paramPersistenceKeys)
	{
		super(paramPersistenceKeys, PersistenceKeys.secondaryKey(paramPersistenceKeys));
		this.parent = paramPersistenceKeys;
	}
	
	public String getPeristentID()
	{
		return this.persistentId;
	}
}
