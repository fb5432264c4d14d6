/*
 * Date column that offers two views of one value: getValue formats a java.sql.Date with the grid
 * panel's shared date format, while getDisplayValue gives the date's epoch milliseconds as a Long.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseObject;

import java.sql.Date;

class DatePropertyColumn extends PropertyColumn
{
    public DatePropertyColumn(String title, int width, String property)
    {
        super(title, width, property);
    }

    public Object getValue(DatabaseObject table)
    {
        Object obj = super.getValue(table);
        String s;
        try
        {
            // A value that is not a Date, including null, gives null rather than a string.
            if (!(obj instanceof Date))
                return null;
            Date d = (Date)obj;
            s = ObjectGridPanel.getDateFormat().format(d);
        }
        catch(Exception ex)
        {
            return null;
        }
        return s;
    }
	
    public Object getDisplayValue(DatabaseObject table)
    {
        Object obj = super.getValue(table);
        Long l;
        try
        {
            // A value that is not a Date, or a failed conversion, maps to 0 instead of null, so
            // callers always receive a Long.
            if (!(obj instanceof Date))
                return new Long(0L);
            Date d = (Date)obj;
            l = new Long(d.getTime());
        }
        catch(Exception ex)
        {
            return new Long(0L);
        }
        return l;
    }
}
