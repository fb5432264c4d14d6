// Plain stand-in for the host IDE: a session connected (1001) or disconnects (1002).
package com.alvino.ifxstudio.api.db;

public class ConnectionEvent {
    public static final int CONNECTED = 1001;
    public static final int DISCONNECTED = 1002;

    private final int actionCode;
    private final DatabaseSession session;

    public ConnectionEvent(int actionCode, DatabaseSession session) {
        this.actionCode = actionCode;
        this.session = session;
    }

    public int getActionCode() {
        return actionCode;
    }

    public DatabaseSession getDatabaseSession() {
        return session;
    }

    public LoginProfile getLoginProfile() {
        return session.getProfile();
    }
}
