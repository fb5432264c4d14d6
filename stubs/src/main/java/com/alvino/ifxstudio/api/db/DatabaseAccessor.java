// Plain stand-in for the host IDE: runs SQL on one database of a session.
package com.alvino.ifxstudio.api.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface DatabaseAccessor {
    DatabaseSession getSession();

    Connection getConnection();

    String getDatabase();

    void switchDatabase(String database) throws SQLException;

    String getUserName();

    /** Runs a statement that returns no rows; gives the update count. */
    int executeImmediate(String sql) throws SQLException;

    ResultSet executeResults(String sql) throws SQLException;

    ResultSet executeResults(ParsedStatement statement) throws SQLException;

    ParsedStatement prepare(String sql) throws SQLException;

    /** The statements of a batch, split at the semicolons outside quotes and comments. */
    ParsedStatement[] splitBatch(String batch);

    int getObjectId(DatabaseObject object);
}
