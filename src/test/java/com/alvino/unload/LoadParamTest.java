/*
 * Binds single text fields to the parameters of an INSERT through each LoadParam kind and reads
 * the stored row back from an in-memory H2 database. Every test gets a fresh connection and table
 * from open, wires binders to the insert through bind, sets any parameter left over by hand and
 * runs the insert. The binders are expected to unescape and trim text, parse decimals, dates,
 * timestamps and hex, store NULL for blank fields and throw on bad or forbidden input.
 */
package com.alvino.unload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.informix.InformixSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LoadParamTest
{
    private Connection connection;
    private DatabaseAccessor accessor;
    private PreparedStatement insert;

    @Before
    public void open() throws Exception
    {
        // An unnamed H2 in-memory URL gives each connection its own private database, so every
        // test starts without the table, and close discards it.
        connection = DriverManager.getConnection("jdbc:h2:mem:");
        accessor = new InformixSession(new LoginProfile("p", "jdbc:h2:mem:", "", ""), connection).createAccessor();
        connection.createStatement().execute("CREATE TABLE t (s VARCHAR(20), d DECIMAL(10,2), dt DATE, ts TIMESTAMP,"
            + " b VARBINARY(10), i INT)");
        insert = connection.prepareStatement("INSERT INTO t VALUES (?, ?, ?, ?, ?, ?)");
    }

    @After
    public void close() throws Exception
    {
        connection.close();
    }

    /**
     * Sets the binder's fields directly, as the test shares its package, then binds. The generic
     * return type keeps the subclass so that a caller can use its own members.
     */
    private <T extends LoadParam> T bind(T column, int index, String... fields) throws Exception
    {
        column.paramIndex = index;
        column.statement = insert;
        column.accessor = accessor;
        // bind reads its value from this iterator, so passing extra fields lets a test see what is
        // left after a bind.
        column.fields = Arrays.asList(fields).iterator();
        column.bind();
        return column;
    }

    @Test
    public void eachBinderBindsItsField() throws Exception
    {
        StringParam string = new StringParam();
        string.trimValues = true;
        // In Java source "\\|" is a backslash then a bar; the stored value a|b shows the escape
        // removed and the outer spaces trimmed.
        bind(string, 1, " a\\|b ");
        // The separator comes from the binder's own decimalFormat, so the field matches whatever
        // locale that format uses, and DECIMAL(10,2) stores it as 12.50.
        bind(new DecimalParam(0, accessor), 2, "12" + new DecimalParam(0, accessor).decimalFormat.getDecimalSeparator() + "5");
        bind(new DateParam(), 3, "2024-01-02");
        // 93 is java.sql.Types.TIMESTAMP.
        bind(new TimestampParam(93), 4, "2024-01-02 03:04:05");
        bind(new HexBytesParam(), 5, "01aB");
        // Index 0 with a second field: bind is expected to consume "ignored", so that getString
        // then yields "next".
        NullParam skipped = bind(new NullParam(), 0, "ignored", "next");
        assertEquals("next", skipped.getString());
        // Column 6 is not under test, but every parameter must be set before executeUpdate; 4 is
        // java.sql.Types.INTEGER.
        insert.setNull(6, 4);
        insert.executeUpdate();
        ResultSet rs = connection.createStatement().executeQuery("SELECT * FROM t");
        rs.next();
        assertEquals("a|b", rs.getString(1));
        assertEquals(new BigDecimal("12.50"), rs.getBigDecimal(2));
        assertEquals("2024-01-02", rs.getDate(3).toString());
        assertEquals("2024-01-02 03:04:05.0", rs.getTimestamp(4).toString());
        assertArrayEquals(new byte[] {1, (byte) 0xab}, rs.getBytes(5));
    }

    @Test
    public void emptyFieldsBindNull() throws Exception
    {
        bind(new StringParam(), 1, "");
        // A decimal field of spaces alone also counts as empty.
        bind(new DecimalParam(0, accessor), 2, "  ");
        bind(new DateParam(), 3, "");
        bind(new TimestampParam(93), 4, "");
        bind(new HexBytesParam(), 5, "");
        // i gets a value only so that all six parameters are set.
        insert.setInt(6, 1);
        insert.executeUpdate();
        ResultSet rs = connection.createStatement().executeQuery("SELECT s, d, dt, ts, b FROM t");
        rs.next();
        for (int i = 1; i <= 5; i++)
        {
            assertNull(rs.getObject(i));
        }
    }

    @Test
    public void strictRulesRejectEmptyAndLeadingSpace() throws Exception
    {
        StringParam empty = new StringParam();
        // The chained assignment sets both flags, and the binder is then expected to throw
        // UnloadException instead of binding.
        empty.strict = empty.emptyNotAllowed = true;
        expect(UnloadException.class, () -> bind(empty, 1, ""));
        StringParam space = new StringParam();
        space.strict = space.leadingSpaceNotAllowed = true;
        expect(UnloadException.class, () -> bind(space, 1, " a"));
    }

    @Test
    public void badValuesGiveSqlErrors() throws Exception
    {
        // Hex with an odd digit count and hex with a non-hex digit are expected to fail alike,
        // with the same SQLException error code.
        assertEquals(-32405, expect(SQLException.class, () -> bind(new HexBytesParam(), 5, "abc")).getErrorCode());
        assertEquals(-32405, expect(SQLException.class, () -> bind(new HexBytesParam(), 5, "zz")).getErrorCode());
        expect(SQLException.class, () -> bind(new DecimalParam(0, accessor), 2, "x"));
        expect(SQLException.class, () -> bind(new DateParam(), 3, "not a date"));
    }

    /**
     * Like Runnable, but allowed to throw checked exceptions, so the lambdas that call bind
     * compile.
     */
    interface Call
    {
        void run() throws Exception;
    }

    /**
     * Returns the expected exception for further checks. It rethrows any other kind so that
     * unrelated errors still fail the test, and it fails when nothing is thrown.
     */
    private static <E extends Exception> E expect(Class<E> type, Call call) throws Exception
    {
        try
        {
            call.run();
        }
        catch (Exception e)
        {
            if (type.isInstance(e))
            {
                return type.cast(e);
            }
            throw e;
        }
        fail("no " + type.getSimpleName());
        // Never reached, since fail throws, but the compiler needs a return.
        return null;
    }
}
