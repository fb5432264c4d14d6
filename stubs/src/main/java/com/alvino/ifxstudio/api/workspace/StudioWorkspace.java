// Plain stand-in for the host IDE: the workspace window, with its explorers on the left (the first shows the
// database's tables and views) and its documents and SQL editors as tabs on the right.
package com.alvino.ifxstudio.api.workspace;

import com.alvino.ifxstudio.api.db.ConnectionManager;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.api.explorer.BasicStudioExplorer;
import com.alvino.ifxstudio.api.explorer.NodeExtension;
import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.informix.dbobjects.InformixDatabase;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

public class StudioWorkspace {
    private final StudioApplication application;
    private final DatabaseAccessor accessor;
    private final JFrame frame;
    private final JTabbedPane explorerTabs = new JTabbedPane();
    private final JTabbedPane documentTabs = new JTabbedPane();
    private final List<StudioExplorer> explorers = new ArrayList<StudioExplorer>();
    private StudioExplorer activeExplorer;

    StudioWorkspace(StudioApplication application, DatabaseAccessor accessor) {
        this.application = application;
        this.accessor = accessor;
        frame = new JFrame(StudioApplication.getTitle() + " - " + accessor.getSession().getServerName());
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                StudioWorkspace.this.application.workspaceActivated(StudioWorkspace.this);
            }

            public void windowClosing(WindowEvent e) {
                StudioWorkspace.this.application.closeWorkspace(StudioWorkspace.this);
            }
        });
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, explorerTabs, documentTabs);
        split.setDividerLocation(250);
        frame.getContentPane().add(split);
        JMenu connection = new JMenu("Connection");
        JMenuItem editProfile = new JMenuItem("Profile...");
        editProfile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LoginProfile profile = StudioWorkspace.this.accessor.getSession().getProfile();
                ConnectionManager.invokeProfileEditor(profile, 0, 0, profile.getProfileName());
            }
        });
        connection.add(editProfile);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(connection);
        frame.setJMenuBar(menuBar);
        frame.setSize(1000, 700);

        // the workspace is the current one while its explorer is filled: explorer extensions ask for it
        application.workspaceActivated(this);
        BasicStudioExplorer explorer = new BasicStudioExplorer(this);
        explorer.setRoot(explorer.makeTreeNode(new InformixDatabase(accessor)));
        accessor.getSession().getProfile().setStudioNode((StudioNode) explorer.getRootNode().getUserObject());
        explorer.expand(explorer.getRootNode());
        addExplorer(explorer);
    }

    public JFrame getFrame() {
        return frame;
    }

    /** The accessor on the database that the workspace shows. */
    public DatabaseAccessor getAccessor() {
        return accessor;
    }

    public void addExplorer(StudioExplorer explorer) {
        explorers.add(explorer);
        explorerTabs.addTab(explorer instanceof BasicStudioExplorer
                ? ((BasicStudioExplorer) explorer).getTabTitle() : null, explorer.getComponent());
        if (activeExplorer == null) {
            activeExplorer = explorer;
        }
    }

    public void removeExplorer(StudioExplorer explorer) {
        explorers.remove(explorer);
        explorerTabs.remove(explorer.getComponent());
        if (activeExplorer == explorer) {
            activeExplorer = explorers.isEmpty() ? null : explorers.get(0);
        }
    }

    public StudioExplorer[] getExplorers() {
        return explorers.toArray(new StudioExplorer[0]);
    }

    public StudioExplorer getActiveExplorer() {
        return activeExplorer;
    }

    public void setActiveExplorer(StudioExplorer explorer) {
        activeExplorer = explorer;
        explorerTabs.setSelectedComponent(explorer.getComponent());
    }

    /** Lays the window out again. */
    public void refresh() {
        frame.getContentPane().validate();
        frame.repaint();
    }

    /** Opens the document as a tab and shows it. */
    public void addDocument(PanelDocument document) {
        addTab(document.getTitle(), document);
    }

    public void closeDocument(PanelDocument document) {
        documentTabs.remove(document);
    }

    /** Opens an SQL editor tab. */
    public void addQueryManager(QueryManager queryManager) {
        addTab(queryManager.getAccessor().getDatabase(), queryManager);
    }

    private void addTab(String title, Component component) {
        documentTabs.addTab(title, component);
        documentTabs.setSelectedComponent(component);
    }

    /**
     * Opens the node's document for the action: the document class comes from the node's extensions, else from
     * the node itself.
     */
    public void invokeObjectEditor(StudioNode node, int code) {
        Class documentClass = null;
        NodeExtension[] extensions = ExtensionManager.matchNodeExtensions(activeExplorer, node);
        for (int i = 0; i < extensions.length && documentClass == null; i++) {
            documentClass = extensions[i].getDocumentClass(code);
        }
        if (documentClass == null) {
            documentClass = node.getDocumentClass(code);
        }
        if (documentClass == null) {
            return;
        }
        try {
            PanelDocument document = (PanelDocument) documentClass.getDeclaredConstructor().newInstance();
            document.loadObject(node, code);
            addDocument(document);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
