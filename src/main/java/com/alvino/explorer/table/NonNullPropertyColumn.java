/*
 * Column that reports TRUE when the object has any non-null value for its property and FALSE
 * otherwise.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseObject;

class NonNullPropertyColumn extends PropertyColumn
{
    NonNullPropertyColumn(String title, int width, String property)
    {
        super(title, width, property);
    }

    public Object getValue(DatabaseObject table)
    {
        return (super.getValue(table) == null) ? Boolean.FALSE : Boolean.TRUE;
    }
}
