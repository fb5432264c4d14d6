/*
 * Column whose cell is the owner that the DatabaseObject itself reports, not a property lookup.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseObject;

class OwnerColumn extends ColumnDefinition
{
    public OwnerColumn(String title, int width)
    {
        super(title, width);
    }
	
    public Object getValue(DatabaseObject table)
    {
        return table.getOwner();
    }
}
