package com.alvino.explorer.table;

class PrimaryTableNode extends TableNode2
{
	protected String persistentId = PrimaryTableNode.persistentIdValue;
	private final PersistenceKeys parent;
	private static String persistentIdValue;

	static
	{
		persistentIdValue = "".intern();
	}

	public PrimaryTableNode(PersistenceKeys paramPersistenceKeys)
	{
		super(paramPersistenceKeys, PersistenceKeys.primaryKey(paramPersistenceKeys));
		this.parent = paramPersistenceKeys;
	}
	
	
	public String getPeristentID()
	{
		return this.persistentId;
	}

}
