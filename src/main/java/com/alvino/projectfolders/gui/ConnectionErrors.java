/*
 * Builds the SQLException for a server that cannot be reached; the server name becomes the
 * message, and the exception is returned, not thrown.
 */
package com.alvino.projectfolders.gui;

import java.sql.SQLException;

/**
 * The errors of connections that fail.
 */
public class ConnectionErrors
{
    /** The error of a server that cannot be connected to; its SQL state is a connection failure. */
    public static SQLException connectionFailed(String server)
    {
        return new SQLException(server, "08001");
    }
}
