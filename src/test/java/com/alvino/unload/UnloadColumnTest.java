/*
 * Writes single columns of one H2 row through the UnloadColumn kinds into a StringWriter and
 * compares the text. openRow selects one row holding text, a decimal, binary, a BLOB, a CLOB, a
 * timestamp and a NULL. write wires a column writer to that row, an index and the writer before
 * calling writeColumn. The expected texts show escaping of the bar, the backslash and the newline,
 * lowercase hex for bytes, and empty output for NULL or a failing mask.
 */
package com.alvino.unload;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.DecimalFormatSymbols;

import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.informix.InformixSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UnloadColumnTest
{
    private Connection connection;
    private ResultSet row;

    @Before
    public void openRow() throws Exception
    {
        connection = DriverManager.getConnection("jdbc:h2:mem:");
        // Columns 1 to 7, in order: the text a|b\c, 12.50, bytes 01 AB, a BLOB FF 00, a CLOB with
        // a newline, a timestamp and a NULL string.
        row = connection.createStatement().executeQuery("SELECT 'a|b\\c' AS t, CAST(12.50 AS DECIMAL(10,2)) AS n,"
            + " X'01AB' AS h, CAST(X'FF00' AS BLOB) AS b, CAST('x\ny' AS CLOB) AS c,"
            + " TIMESTAMP '2024-01-02 03:04:05' AS ts, CAST(NULL AS VARCHAR) AS z");
        // next moves onto the only row; without it every read would fail.
        row.next();
    }

    @After
    public void close() throws Exception
    {
        connection.close();
    }

    private String write(UnloadColumn column, int index) throws Exception
    {
        StringWriter out = new StringWriter();
        column.resultSet = row;
        column.columnIndex = index;
        column.output = out;
        column.writeColumn();
        return out.toString();
    }

    @Test
    public void eachColumnWriterWritesItsColumn() throws Exception
    {
        // The bar and the backslash each get a backslash in front, so a|b\c becomes a\|b\\c.
        assertEquals("a\\|b\\\\c", write(new ObjectParam(), 1));
        NumberParam number = new NumberParam(0, new InformixSession(new LoginProfile("p", "jdbc:h2:mem:", "", ""),
            connection).createAccessor());
        // 12.50 comes out as 12 and 5 joined by the default locale's separator, with the trailing
        // zero dropped.
        assertEquals("12" + DecimalFormatSymbols.getInstance().getDecimalSeparator() + "5", write(number, 2));
        assertEquals("01ab", write(new BinaryStreamParam(), 3));
        assertEquals("ff00", write(new BlobParam(), 4));
        // The newline is kept, with a backslash in front of it.
        assertEquals("x\\\ny", write(new ClobParam(), 5));
        assertEquals("2024-01-02 03:04:05.0", write(new TimestampValue(), 6));
        assertEquals("", write(new ObjectParam(), 7));
        BinaryStreamParam nulls = new BinaryStreamParam();
        nulls.writeNulls = true;
        // Even with writeNulls set, a NULL column is expected to write nothing here.
        assertEquals("", write(nulls, 7));
    }

    @Test
    public void maskedColumnWritesTheMaskedValue() throws Exception
    {
        TimestampValue column = new TimestampValue();
        // The mask's result replaces the value, and a mask that throws leaves the column empty.
        column.masking = value -> "masked";
        assertEquals("masked", write(column, 6));
        column.masking = value -> { throw new IllegalStateException(); };
        assertEquals("", write(column, 6));
    }
}
