// Plain stand-in for the host IDE: runs SQL over the JDBC connection of its session.
package com.alvino.ifxstudio.informix;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.db.DatabaseSession;
import com.alvino.ifxstudio.api.db.ParsedStatement;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class InformixAccessor implements DatabaseAccessor {
    protected InformixSession session;
    private String database;

    public InformixAccessor(InformixSession session, String database) {
        this.session = session;
        this.database = database;
    }

    protected InformixSession getInformixSession() {
        return session;
    }

    public DatabaseSession getSession() {
        return session;
    }

    public Connection getConnection() {
        return session == null ? null : session.getConnection();
    }

    public String getDatabase() {
        return database;
    }

    public void switchDatabase(String database) throws SQLException {
        if (database != null && !database.equalsIgnoreCase(getConnection().getCatalog())) {
            getConnection().setCatalog(database);
            if (!database.equalsIgnoreCase(getConnection().getCatalog())) {
                throw new SQLException("Database not found: " + database);
            }
        }
        this.database = database;
    }

    public String getUserName() {
        try {
            return getConnection().getMetaData().getUserName();
        } catch (SQLException e) {
            return session.getProfile().getUserName();
        }
    }

    public int executeImmediate(String sql) throws SQLException {
        Statement statement = getConnection().createStatement();
        try {
            statement.execute(sql);
            return statement.getUpdateCount();
        } finally {
            statement.close();
        }
    }

    public ResultSet executeResults(String sql) throws SQLException {
        Statement statement = getConnection().createStatement();
        statement.closeOnCompletion();
        return statement.executeQuery(sql);
    }

    public ResultSet executeResults(ParsedStatement statement) throws SQLException {
        return statement.getPreparedStatement().executeQuery();
    }

    public ParsedStatement prepare(String sql) throws SQLException {
        ParsedStatement statement = new ParsedStatement(this, sql);
        statement.getPreparedStatement();
        return statement;
    }

    public ParsedStatement[] splitBatch(String batch) {
        List<ParsedStatement> statements = new ArrayList<ParsedStatement>();
        int start = 0;
        int i = 0;
        int length = batch.length();
        while (i < length) {
            char c = batch.charAt(i);
            if (c == '\'' || c == '"') {
                int end = batch.indexOf(c, i + 1);
                while (end > 0 && end + 1 < length && batch.charAt(end + 1) == c) {
                    end = batch.indexOf(c, end + 2);
                }
                i = end < 0 ? length : end + 1;
            } else if (c == '-' && batch.startsWith("--", i)) {
                int end = batch.indexOf('\n', i);
                i = end < 0 ? length : end + 1;
            } else if (c == '/' && batch.startsWith("/*", i)) {
                int end = batch.indexOf("*/", i + 2);
                i = end < 0 ? length : end + 2;
            } else if (c == ';') {
                addStatement(statements, batch.substring(start, i));
                start = ++i;
            } else {
                i++;
            }
        }
        addStatement(statements, batch.substring(start));
        return statements.toArray(new ParsedStatement[0]);
    }

    private void addStatement(List<ParsedStatement> statements, String text) {
        if (text.trim().length() > 0) {
            statements.add(new ParsedStatement(this, text.trim()));
        }
    }

    /** The object's id is its place in the catalog's list of tables and views, from 1; 0 when absent. */
    public int getObjectId(DatabaseObject object) {
        try {
            ResultSet rs = getConnection().getMetaData().getTables(database, null, null, null);
            try {
                for (int id = 1; rs.next(); id++) {
                    if (rs.getString("TABLE_NAME").equals(object.getName())
                            && rs.getString("TABLE_SCHEM").equals(object.getOwner())) {
                        return id;
                    }
                }
            } finally {
                rs.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
