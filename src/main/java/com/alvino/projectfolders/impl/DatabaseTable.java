/*
 * Records a table as a project item with its name and two flags. All three are written as
 * attributes on the base element and read back on load.
 */
package com.alvino.projectfolders.impl;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.projectfolders.api.FolderNode;
import com.andrix.xml.AxmlNode;

/**
 * An entry for a table (type 22), with the data its node is created from.
 */
public class DatabaseTable extends ProjectItem
{
	public static final String TABLE_PROPERTY = "tableIndex";
	static final String TABLE_ATTR = "table";
	static final String LOCKED_ATTR = "locked";
	static final String HIDDEN_ATTR = "hidden";

	private String tableName;
	private boolean locked;
	private boolean hidden;

	public DatabaseTable(DatabaseObject obj, FolderNode parent)
	{
		super(obj, parent);
		// The name comes from the database object; locked and hidden start false.
		tableName = obj.getName();
	}

	DatabaseTable()
	{
	}

	public String getTableName()
	{
		return tableName;
	}

	public boolean isLocked()
	{
		return locked;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public AxmlNode createXML(AxmlNode parent)
	{
		AxmlNode node = super.createXML(parent);
		node.setAttribute(TABLE_ATTR, tableName);
		// The flags are written as the text "true" or "false".
		node.setAttribute(LOCKED_ATTR, String.valueOf(locked));
		node.setAttribute(HIDDEN_ATTR, String.valueOf(hidden));
		return node;
	}

	public void loadXML(AxmlNode node)
	{
		super.loadXML(node);
		tableName = node.getAttribute(TABLE_ATTR);
		// Boolean.parseBoolean gives true only for "true" in any letter case, so a missing
		// attribute or other text such as "1" reads as false.
		locked = Boolean.parseBoolean(node.getAttribute(LOCKED_ATTR));
		hidden = Boolean.parseBoolean(node.getAttribute(HIDDEN_ATTR));
	}
}
