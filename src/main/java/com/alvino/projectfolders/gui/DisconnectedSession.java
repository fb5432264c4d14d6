package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.informix.InformixSession;

import java.sql.SQLException;

/**
 * This is a NULL Session Model, which represents that the current session is
 * not really connected.
 */
public class DisconnectedSession extends InformixSession {
    public DisconnectedSession()
        throws SQLException {
        super(null, null);
    }
}
