/*
 * Each subclass binds one column type. All of them share the insert statement, the options and one
 * iterator over the row's fields, so each getString consumes the next field and the params must be
 * called in field order. prepareValue undoes the escaping that UnloadColumn.writeText adds.
 */
package com.alvino.unload;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;

/** Binds the next field of the load input to one parameter of the insert statement. */
abstract class LoadParam
{
    /** The statement parameter, 1-based; 0 or less skips the field. */
    int paramIndex;
    PreparedStatement statement;
    DatabaseAccessor accessor;
    boolean trimValues;
    boolean strict;
    boolean emptyNotAllowed;
    boolean leadingSpaceNotAllowed;
    /** The fields of the input row, as read between the delimiters. */
    Iterator<String> fields;

    abstract void bind() throws SQLException, IOException;

    abstract void setValue(String value) throws SQLException, IOException;

    /** The next input field, or null for an empty field. */
    String getString()
    {
        // Every call moves the shared iterator on by one field, for every param that uses it.
        String field = fields.next();
        return field.length() == 0 ? null : field;
    }

    void setNull(int sqlType) throws SQLException
    {
        statement.setNull(paramIndex, sqlType);
    }

    /** Removes the backslash escapes that the unload put before delimiters, backslashes and line breaks. */
    String prepareValue(String value)
    {
        if (value.indexOf('\\') < 0)
        {
            return value;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            // A backslash is dropped and the character after it is kept as it is. For example,
            // a\|b gives a|b and a\\b gives a\b, while a lone backslash at the very end stays.
            if (c == '\\' && i + 1 < value.length())
            {
                c = value.charAt(++i);
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
