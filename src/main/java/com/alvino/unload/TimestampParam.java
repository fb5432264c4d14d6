/*
 * Binds one text field as a SQL TIMESTAMP parameter. A non-positive parameter index skips the
 * field, and null or empty text binds a VARCHAR-typed null. Other text is prepared and parsed by
 * DateTimeParser, using the constructor's timestamp type and the accessor's connection.
 */
package com.alvino.unload;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

class TimestampParam extends LoadParam
{
    int timestampType;

    TimestampParam(int type)
    {
        timestampType=type;
    }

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
        if (
            (stringValue==null)||(stringValue.length()==0))

        {
            setNull(Types.VARCHAR);
            return;
        }
        stringValue=prepareValue(stringValue);
        Timestamp ts=(Timestamp)DateTimeParser.parseTimestamp(stringValue,timestampType,accessor.getConnection());

        statement.setTimestamp(paramIndex,ts);
    }
}
