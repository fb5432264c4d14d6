// Plain stand-in for the host IDE: a connection listener keeps a session from disconnecting.
package com.alvino.ifxstudio.api.db;

public class DisconnectVetoException extends Exception {
}
