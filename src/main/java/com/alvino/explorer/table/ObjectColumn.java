package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseObject;

/**
 * A column that always returns the <code>DatabaseObject</code> itself. 
 *
 */
class ObjectColumn extends ColumnDefinition
{
	public ObjectColumn(String title, int width)
	{
		super(title, width);
	}

	/**
	 * This merely casts the DatabaseObject passed in to an Object.
	 * 
	 * @see ColumnDefinition#getValue(DatabaseObject)
	 */
	public Object getValue(DatabaseObject table)
	{
		return table;
	}
}
