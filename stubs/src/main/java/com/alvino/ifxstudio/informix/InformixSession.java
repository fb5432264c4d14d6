// Plain stand-in for the host IDE: a session over one JDBC connection (here to H2, not to an Informix server).
package com.alvino.ifxstudio.informix;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseSession;
import com.alvino.ifxstudio.api.db.LoginParameters;
import com.alvino.ifxstudio.api.db.LoginProfile;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class InformixSession implements DatabaseSession {
    private final LoginProfile profile;
    private final Connection connection;
    private int sessionId = -1;

    /** A session on the connection; with a null connection the session is not connected. */
    public InformixSession(LoginProfile profile, Connection connection) throws SQLException {
        this.profile = profile;
        this.connection = connection;
        if (connection != null) {
            Statement statement = connection.createStatement();
            try {
                ResultSet rs = statement.executeQuery("select SESSION_ID()");
                rs.next();
                sessionId = rs.getInt(1);
            } finally {
                statement.close();
            }
        }
    }

    /** The database's id of the session; -1 when not connected. */
    public int getSessionId() {
        return sessionId;
    }

    /** The stand-in's sessions are given no properties. */
    public Object getProperty(String name) {
        return null;
    }

    public boolean getBooleanProperty(String name) {
        return false;
    }

    public Connection getConnection() {
        return connection;
    }

    public LoginProfile getProfile() {
        return profile;
    }

    public String getProfileName() {
        return profile == null ? null : profile.getProfileName();
    }

    public LoginParameters getLoginParameters() {
        return profile;
    }

    public String getServerName() {
        return profile == null ? null : profile.getServerName();
    }

    public String getServerVersion() {
        try {
            return connection.getMetaData().getDatabaseProductVersion();
        } catch (Exception e) {
            return null;
        }
    }

    /** The server version as a number, major * 10000 + minor * 100 (11.50 gives 115000). */
    public int getNumericVersion() {
        try {
            String[] parts = getServerVersion().split("[^0-9]+");
            return Integer.parseInt(parts[0]) * 10000 + Integer.parseInt(parts[1]) * 100;
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isConnected() {
        try {
            return connection != null && !connection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    public boolean isAlive() {
        try {
            return connection != null && connection.isValid(5);
        } catch (SQLException e) {
            return false;
        }
    }

    public DatabaseAccessor createAccessor() {
        try {
            return new InformixAccessor(this, connection == null ? null : connection.getCatalog());
        } catch (SQLException e) {
            return new InformixAccessor(this, null);
        }
    }

    public DatabaseAccessor createAccessor(String database) throws SQLException {
        InformixAccessor accessor = new InformixAccessor(this, database);
        accessor.switchDatabase(database);
        return accessor;
    }

    public void close() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
