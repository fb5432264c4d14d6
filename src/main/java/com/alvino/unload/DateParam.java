/*
 * Binds one text field as a SQL DATE parameter. setValue skips the field when the parameter index
 * is not positive, binds a VARCHAR-typed null for null text, and otherwise prepares the text and
 * parses it with DateTimeParser against the accessor's connection.
 */
package com.alvino.unload;

import java.io.IOException;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Types;

class DateParam extends LoadParam
{
    void bind()
        throws SQLException, IOException
    {
        String stringValue=getString();
        setValue(stringValue);
    }

    void setValue(String stringValue)
        throws SQLException, IOException
    {
        if (paramIndex>0)
        {
        } else
        {
            return;
        }
        if (!DebugFlags.debugMode)
        {
            if (stringValue==null)
            {
                setNull(Types.VARCHAR);
                return;
            }
            stringValue=prepareValue(stringValue);
        }
        Date dt1;

        // Outside debug mode, the text reaching the parser has already been passed through
        // prepareValue.
        dt1=DateTimeParser.parseDate(stringValue,accessor.getConnection());

        statement.setDate(paramIndex,dt1);
    }
}
