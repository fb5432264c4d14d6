// Plain stand-in for the host IDE: the application, with its properties, workspaces, listeners and shutdown work.
package com.alvino.ifxstudio.api.workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import com.alvino.ifxstudio.api.db.ConnectionManager;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DisconnectVetoException;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudioApplication {
    private static final StudioApplication application = new StudioApplication();
    private static final Map<String, Object> properties = new HashMap<String, Object>();

    private final List<StudioWorkspace> workspaces = new ArrayList<StudioWorkspace>();
    private final List<ApplicationShutDownProcess> shutDownProcesses = new ArrayList<ApplicationShutDownProcess>();
    private StudioWorkspace currentWorkspace;

    public static StudioApplication getApplication() {
        return application;
    }

    public static synchronized Object getProperty(String name) {
        return properties.get(name);
    }

    public static synchronized void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public static String getTitle() {
        return "Back end";
    }

    /** The major version of the host program that this stand-in plays. */
    public static int getMajorVersion() {
        return 8;
    }

    /** Ties the component to a topic of the help. */
    public static void assignHelpTopicID(JComponent component, String topic) {
        component.putClientProperty("helpTopic", topic);
    }

    /** Shows the help topic of the component that fires the event; the stand-in names the topic. */
    public static ActionListener createHelpEventListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JComponent source = (JComponent) e.getSource();
                JOptionPane.showMessageDialog(source, source.getClientProperty("helpTopic"));
            }
        };
    }

    public static StudioWorkspace getCurrentWorkspace() {
        return application.currentWorkspace;
    }

    /** The frame of the current workspace, or null when none is open. */
    public static Frame getCurrentFrame() {
        StudioWorkspace workspace = getCurrentWorkspace();
        return workspace == null ? null : workspace.getFrame();
    }

    /** Opens a workspace window on the database and tells the application listeners. */
    public StudioWorkspace openWorkspace(DatabaseAccessor accessor) {
        StudioWorkspace workspace = new StudioWorkspace(this, accessor);
        workspaces.add(workspace);
        currentWorkspace = workspace;
        for (ApplicationListener listener : ExtensionManager.getApplicationListeners()) {
            listener.workspaceCreated(workspace);
        }
        workspace.getFrame().setVisible(true);
        return workspace;
    }

    public StudioWorkspace[] getWorkspaces() {
        return workspaces.toArray(new StudioWorkspace[0]);
    }

    void workspaceActivated(StudioWorkspace workspace) {
        currentWorkspace = workspace;
    }

    /**
     * Disconnects the workspace's session unless a connection listener vetoes, tells the listeners and closes the
     * window; the last one closed runs the shutdown processes and exits.
     */
    void closeWorkspace(StudioWorkspace workspace) {
        try {
            ConnectionManager.disconnect(workspace.getAccessor().getSession());
        } catch (DisconnectVetoException e) {
            return;
        }
        for (ApplicationListener listener : ExtensionManager.getApplicationListeners()) {
            listener.workspaceClosing(workspace);
        }
        workspaces.remove(workspace);
        workspace.getFrame().dispose();
        currentWorkspace = workspaces.isEmpty() ? null : workspaces.get(0);
        if (workspaces.isEmpty()) {
            shutDown();
        }
    }

    public void registerShutDownProcess(ApplicationShutDownProcess process) {
        shutDownProcesses.add(process);
    }

    private void shutDown() {
        for (ApplicationShutDownProcess process : shutDownProcesses) {
            process.processShutDown();
            while (!process.isFinished()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        System.exit(0);
    }
}
