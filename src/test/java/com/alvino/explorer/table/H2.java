/*
 * Gives tests a fresh DatabaseAccessor on an in-memory H2 database, plus an assertion that a call
 * fails with NoClassDefFoundError.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.informix.InformixSession;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/** An accessor on a fresh in-memory H2 database, after the statements given. */
public class H2
{
    public static DatabaseAccessor open(String name, String... sql) throws Exception
    {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive for as long as the JVM runs, even
        // when no connection is open, so earlier contents under the same name would remain.
        String url = "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1";
        Connection connection = DriverManager.getConnection(url, "sa", "");
        Statement statement = connection.createStatement();
        // Dropping all objects first empties any database left behind under the same name by an
        // earlier test.
        statement.execute("drop all objects");
        for (String s : sql)
            statement.execute(s);
        statement.close();
        // Only the statement is closed. The open connection is handed to the session, which builds
        // the accessor on it.
        return new InformixSession(new LoginProfile(name, url, "sa", ""), connection).createAccessor();
    }

    /** Asserts that the call stops at a hidden class name: Class.forName("") gives NoClassDefFoundError. */
    public static void assertHiddenClass(Runnable call)
    {
        // Passes only when the call throws NoClassDefFoundError. A normal return fails through
        // fail(), and any other exception or error propagates.
        try
        {
            call.run();
            org.junit.Assert.fail("the class name is hidden");
        }
        catch (NoClassDefFoundError expected)
        {
        }
    }
}
