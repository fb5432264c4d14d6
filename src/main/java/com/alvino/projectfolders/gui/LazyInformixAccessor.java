/*
 * Defers opening an Informix connection until a session is needed, and caches one accessor per
 * profile name and database pair. An accessor starts with a DisconnectedSession placeholder.
 * getObjectId and getInformixSession call ensureConnected, which calls connect through
 * ConnectionManager and holds connection events on the profile during the attempt. As a
 * ConnectionListener, the accessor watches events for the same server and host: code 1002 clears
 * its session and flags, and code 1001 adopts the event's session. The flags connected, connecting
 * and errorShown are shared by these paths.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.db.ConnectionEvent;
import com.alvino.ifxstudio.api.db.ConnectionListener;
import com.alvino.ifxstudio.api.db.ConnectionManager;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.db.DisconnectVetoException;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.informix.InformixAccessor;
import com.alvino.ifxstudio.informix.InformixSession;
import com.alvino.ifxstudio.util.NarrowOptionPane;

import java.sql.SQLException;
import java.util.HashMap;

public class LazyInformixAccessor extends InformixAccessor implements ConnectionListener {

    /**
     * Supplies the profile name used to connect and the server and host names that
     * matchesConnection compares.
     */
    LoginProfile profile;

    String name;

    /**
     * True only after connect yields a live session, or when built from an existing accessor;
     * cleared when getInformixSession finds the session dead and on a matching 1002 event.
     */
    private boolean connected = false;

    /**
     * Limits the failure dialog to one showing until a matching 1002 event resets it.
     */
    private boolean errorShown = false;

    /**
     * Set while connect runs, so neither connect nor getInformixSession starts a second attempt
     * meanwhile.
     */
    private boolean connecting = false;

    /**
     * Cache of accessors keyed by profile name, a slash and the database name.
     */
    private static HashMap accessorsByProfile;

    private static String errorMessage;

    static {
        // decodes the error message text
        char[] chars = "".toCharArray();
        // Each position is XORed with one of five keys chosen by index modulo 5, so index 7 takes
        // the case 2 key.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        errorMessage = new String(chars).intern();
        accessorsByProfile = new HashMap();
    }

    private void registerListener() {
        ConnectionManager.addConnectionListener(this);
    }

    public LazyInformixAccessor(LoginProfile profile, String dbName) {
        super((InformixSession) null, dbName);
        setProfile(profile);
        try {
            // Placeholder until a real session arrives; if its construction throws, the trace is
            // printed and session keeps whatever the superclass constructor left.
            session = new DisconnectedSession();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        registerListener();
    }

    public boolean isConnected() {
        return connected;
    }

    private LoginProfile getProfile() {
        return profile;
    }

    private void setProfile(LoginProfile profile) {
        this.profile = profile;
    }

    /**
     * Returns -1 instead of an id when connecting throws; otherwise the lookup goes to the
     * superclass.
     */
    public int getObjectId(DatabaseObject obj) {
        try {
            ensureConnected();
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
        return super.getObjectId(obj);
    }

    /**
     * Does nothing once connected; otherwise it connects and sets connected from the session's
     * liveness. It returns true whenever it does not throw, even if the session is not alive.
     */
    private boolean ensureConnected() throws SQLException {
        if (!isConnected()) {
            try {
                connect();
                connected = (session != null) && session.isAlive();
            } catch (SQLException e) {
                throw e;
            }
        }
        return true;
    }

    protected InformixSession getInformixSession() {
        // A live session is returned at once without touching the flags.
        if ((session != null) && session.isAlive()) {
            return super.getInformixSession();
        }
        // Skipped while connect is running, so a nested call does not retry; the error check below
        // still runs.
        if (!connecting) {
            connected = false;
            try {
                ensureConnected();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // If still not connected, the asynchronous dialog is shown once; the superclass session is
        // returned either way, and it may be dead or null.
        if (!connected) {
            if (!errorShown) {
                errorShown = true;
                NarrowOptionPane.showErrorDialogAsync(null, errorMessage);
            }
        }
        return super.getInformixSession();
    }

    /**
     * Synchronized and guarded by connecting, so a call made during an attempt returns at once
     * without setting a session.
     */
    private synchronized void connect() throws SQLException {
        if (connecting)
            return;
        try {
            connecting = true;
            // Connection events are held on the profile during the attempt; the finally block
            // releases them and clears connecting even when the attempt fails.
            getProfile().setRuntimeProperty(ConnectionManager.PROPERTY_HOLD_CONNECTION_EVENTS, Boolean.TRUE);
            session = (InformixSession) ConnectionManager.connect(
                getProfile().getProfileName(), null, 225);
            if (session == null)
                throw ConnectionErrors.connectionFailed(getProfile().getServerName());
        } finally {
            connecting = false;
            getProfile()
                .setRuntimeProperty(ConnectionManager.PROPERTY_HOLD_CONNECTION_EVENTS, Boolean.FALSE);
        }
    }

    public void connectionActionPerformed(ConnectionEvent event)
        throws DisconnectVetoException {
        // A matching event with code 1002 clears all state, so the next access reconnects and can
        // show the dialog again.
        if ((event.getActionCode() == 1002 ||
            event.getActionCode() == 1002) &&
                matchesConnection(event)
            ) {
            session = null;
            connected = false;
            errorShown = false;
            connecting = false;
        } else if (
            event.getActionCode() == 1001
                && matchesConnection(event)) {
            // A matching 1001 event adopts the event's session without changing connected.
            session = (InformixSession) event.getDatabaseSession();
        }
    }

    /**
     * Matches only when both the server name and the host name equal those of this accessor's
     * profile.
     */
    protected boolean matchesConnection(ConnectionEvent event) {
        if (!event.getLoginProfile().getServerName()
            .equals(getProfile().getServerName())) {
            return false;
        }
        if (event
            .getLoginProfile()
            .getHostName()
            .equals(getProfile().getHostName())) {
            return true;
        }
        return false;
    }

    /**
     * Reuses an existing accessor's session and database, takes its profile, and marks itself
     * connected without checking liveness.
     */
    public LazyInformixAccessor(DatabaseAccessor ac) {
        super((InformixSession) ac.getSession(), ac.getDatabase());
        setProfile(ac.getSession().getProfile());
        registerListener();
        connected = true;
    }

    /**
     * Returns the cached accessor for this profile name and database, creating and storing one on
     * the first request. A different LoginProfile object with the same name gets the existing
     * instance, for example through the key dev/stores.
     */
    public static LazyInformixAccessor getAccessor(LoginProfile profile, String dbName) {
        LazyInformixAccessor ac = (LazyInformixAccessor) accessorsByProfile
            .get(profile.getProfileName() + '/' + dbName);
        if (ac == null) {
            ac = new LazyInformixAccessor(profile, dbName);
            accessorsByProfile.put(profile.getProfileName() + '/' + dbName, ac);
        }
        return ac;
    }
}
