package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseObject;

/**
 * A <code>ColumnDefinition</code> that uses the properties mechanism in
 * <code>DatabaseObject</code>
 *
 */
class PropertyColumn extends ColumnDefinition
{
	private String property;

	public PropertyColumn(String title, int width, String property)
	{
		super(title, width);
		this.property = property;
	}

	/*
	 * @see ColumnDefinition#getValue(DatabaseObject)
	 */
	public Object getValue(DatabaseObject table)
	{
		return table.getProperty(property);
	}
}
