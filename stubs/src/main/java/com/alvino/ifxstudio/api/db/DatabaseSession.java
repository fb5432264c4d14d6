// Plain stand-in for the host IDE: one connection to a database server.
package com.alvino.ifxstudio.api.db;

import java.sql.SQLException;

public interface DatabaseSession {
    LoginProfile getProfile();

    String getProfileName();

    LoginParameters getLoginParameters();

    String getServerName();

    String getServerVersion();

    boolean isConnected();

    boolean isAlive();

    /** An accessor on the session's current database. */
    DatabaseAccessor createAccessor();

    DatabaseAccessor createAccessor(String database) throws SQLException;

    void close();

    /** The server's id of the session. */
    int getSessionId();

    /** A property of the session, such as its server's settings. */
    Object getProperty(String name);

    boolean getBooleanProperty(String name);
}
