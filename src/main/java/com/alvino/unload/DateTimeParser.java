/*
 * Both parsers go through convert. convert has the database cast the text with a one-row SELECT
 * and reads the result back as a Date or a Timestamp, so the server's own date rules decide how
 * the text is read.
 */
package com.alvino.unload;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Parses load-file dates and timestamps the way the database of the connection reads them. */
class DateTimeParser
{
    static Date parseDate(String text, Connection connection) throws SQLException
    {
        return (Date) convert(text, "DATE", connection);
    }

    /** @param type the column type; every type is read as a timestamp */
    static Object parseTimestamp(String text, int type, Connection connection) throws SQLException
    {
        return convert(text, "TIMESTAMP", connection);
    }

    private static Object convert(String text, String sqlType, Connection connection) throws SQLException
    {
        // Only one of the two fixed type names is joined into the SQL; the text itself is bound as
        // a parameter.
        try (PreparedStatement ps = connection.prepareStatement("SELECT CAST(? AS " + sqlType + ")"))
        {
            ps.setString(1, text);
            try (ResultSet rs = ps.executeQuery())
            {
                rs.next();
                return "DATE".equals(sqlType) ? rs.getDate(1) : rs.getTimestamp(1);
            }
        }
    }
}
