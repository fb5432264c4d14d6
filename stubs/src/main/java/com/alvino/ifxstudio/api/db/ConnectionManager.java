// Plain stand-in for the host IDE: opens sessions on the database that the setting names.
package com.alvino.ifxstudio.api.db;

import com.alvino.ifxstudio.informix.InformixSession;

import com.alvino.ifxstudio.api.workspace.ExtensionManager;
import com.alvino.ifxstudio.api.workspace.StudioApplication;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class ConnectionManager {
    /** The system property that names the database (a JDBC URL). */
    public static final String URL_PROPERTY = "backend.db.url";
    /** A runtime property of a profile: while it is TRUE, connecting the profile tells no listener. */
    public static final String PROPERTY_HOLD_CONNECTION_EVENTS = "holdConnectionEvents";

    private static LoginProfile defaultProfile;
    private static final List<DatabaseSession> sessions = new ArrayList<DatabaseSession>();
    private static final List<ConnectionListener> listeners = new ArrayList<ConnectionListener>();

    /** The profile of the database that the system properties name; an H2 file in the user's home by default. */
    public static synchronized LoginProfile getDefaultProfile() {
        if (defaultProfile == null) {
            String url = System.getProperty(URL_PROPERTY, "jdbc:h2:~/backend");
            defaultProfile = new LoginProfile(url, url, System.getProperty("backend.db.user", "sa"),
                    System.getProperty("backend.db.password", ""));
        }
        return defaultProfile;
    }

    public static DatabaseSession connect(String profileName, Object owner) {
        return connect(profileName, owner, 0);
    }

    /** Opens a session on the named profile (null: the default one); null when it cannot connect. */
    public static DatabaseSession connect(String profileName, Object owner, int flags) {
        LoginProfile profile = getDefaultProfile();
        if (profileName != null && !profileName.equals(profile.getProfileName())) {
            return null;
        }
        try {
            Connection connection = DriverManager.getConnection(profile.getParameterValue(LoginProfile.URL),
                    profile.getUserName(), profile.getParameterValue(LoginProfile.PASSWORD));
            DatabaseSession session = new InformixSession(profile, connection);
            synchronized (sessions) {
                sessions.add(session);
            }
            if (!Boolean.TRUE.equals(profile.getRuntimeProperty(PROPERTY_HOLD_CONNECTION_EVENTS))) {
                fireConnectionEvent(new ConnectionEvent(ConnectionEvent.CONNECTED, session));
            }
            return session;
        } catch (SQLException | DisconnectVetoException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Closes the session unless a listener vetoes. */
    public static void disconnect(DatabaseSession session) throws DisconnectVetoException {
        fireConnectionEvent(new ConnectionEvent(ConnectionEvent.DISCONNECTED, session));
        synchronized (sessions) {
            sessions.remove(session);
        }
        session.close();
    }

    public static void addConnectionListener(ConnectionListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    private static void fireConnectionEvent(ConnectionEvent event) throws DisconnectVetoException {
        ConnectionListener[] all;
        synchronized (listeners) {
            all = listeners.toArray(new ConnectionListener[0]);
        }
        for (int i = 0; i < all.length; i++) {
            all[i].connectionActionPerformed(event);
        }
    }

    /**
     * Opens the profile editor: a dialog with the registered login panels on the profile; OK saves their fields
     * into the profile. True when the user pressed OK.
     */
    public static boolean invokeProfileEditor(LoginProfile profile, int flags, int options, String title) {
        LoginGUI[] panels = ExtensionManager.getLoginGUIs();
        JTabbedPane tabs = new JTabbedPane();
        for (int i = 0; i < panels.length; i++) {
            panels[i].applyFlags(flags);
            panels[i].applyProfile(profile);
            panels[i].dialogInvoked();
            tabs.addTab(profile.getProfileName(), panels[i]);
        }
        boolean ok = JOptionPane.showConfirmDialog(StudioApplication.getCurrentFrame(), tabs, title,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
        for (int i = 0; ok && i < panels.length; i++) {
            panels[i].saveToProfile(profile);
        }
        return ok;
    }

    /** A connected session, or null when there is none. */
    public static DatabaseSession getAnySession() {
        synchronized (sessions) {
            for (DatabaseSession session : sessions) {
                if (session.isConnected()) {
                    return session;
                }
            }
        }
        return null;
    }
}
