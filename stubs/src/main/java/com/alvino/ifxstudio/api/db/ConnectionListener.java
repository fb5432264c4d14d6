// Plain stand-in for the host IDE: told when a session connects (1001) or is about to disconnect (1002).
package com.alvino.ifxstudio.api.db;

public interface ConnectionListener {
    void connectionActionPerformed(ConnectionEvent event) throws DisconnectVetoException;
}
