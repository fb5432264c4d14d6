package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseObject;

/**
 * A <code>ColumnDefinition</code> that converts the Object that the
 * <code>DatabaseObject</code> returns into its boolean value. For example, a
 * "1" would return "Boolean.TRUE"
 *
 */
class BooleanPropertyColumn extends PropertyColumn
{
    public BooleanPropertyColumn(String title, int width, String property)
    {
        super(title, width, property);
    }

    public Object getValue(DatabaseObject table)
    {
        return "1".equals(super.getValue(table)) ? Boolean.TRUE : Boolean.FALSE;
    }
}
