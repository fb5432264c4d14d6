// Plain stand-in for the host IDE: starts the host's part. It connects to the database that the system property
// backend.db.url names, registers the project's extension classes and opens the workspace window with an SQL
// editor tab and a Tools menu for the query builder's entry points.
package com.alvino.ifxstudio;

import com.alvino.LicenseLibrary;
import com.alvino.explan.ConnectionLoginPanel;
import com.alvino.explan.ExplainQueryExtension;
import com.alvino.explorer.table.TableEditorLibrary;
import com.alvino.explorer.table.TableExplorerExtension;
import com.alvino.explorer.table.TableNodeExtension;
import com.alvino.explorer.table.ViewNodeExtension;
import com.alvino.ifxstudio.api.db.ConnectionManager;
import com.alvino.ifxstudio.api.db.DatabaseSession;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.api.workspace.ExtensionManager;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.api.workspace.StudioWorkspace;
import com.alvino.jedit.EditorTextArea;
import com.alvino.projectfolders.gui.ProjectExplorerManager;
import com.alvino.qbuild.util.QBuildUtils;
import com.alvino.projectfolders.impl.ProjectExplorerExtension;
import com.alvino.projectfolders.impl.ProjectNodeExtension;
import com.alvino.spltemplate.QueryBuilderExtension;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class Start {
    public static void main(String[] args) {
        ExtensionManager.registerExplorerExtension(new TableExplorerExtension(StudioApplication.getApplication()));
        ExtensionManager.registerNodeExtension(new TableNodeExtension());
        ExtensionManager.registerNodeExtension(new ViewNodeExtension());
        ExtensionManager.registerExplorerExtension(new ProjectExplorerExtension());
        ExtensionManager.registerNodeExtension(new ProjectNodeExtension());
        ExtensionManager.registerApplicationListener(ProjectExplorerManager.getInstance());
        ExtensionManager.registerQueryManagerExtension(new ExplainQueryExtension());
        ExtensionManager.registerQueryManagerExtension(new QueryBuilderExtension());
        ExtensionManager.registerLoginGUI(new ConnectionLoginPanel());
        // both libraries' ids are hidden (""): the one registered last is the one found
        ExtensionManager.registerLibrary(new TableEditorLibrary());
        ExtensionManager.registerLibrary(new LicenseLibrary());
        final DatabaseSession session = ConnectionManager.connect(null, null);
        if (session == null) {
            System.err.println("Cannot connect to " + ConnectionManager.getDefaultProfile().getServerName());
            System.exit(1);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                StudioWorkspace workspace = StudioApplication.getApplication().openWorkspace(session.createAccessor());
                // the SQL editor tab: the project's text area in a query manager on the database
                final QueryManager queryManager = new QueryManager(workspace.getAccessor(), new EditorTextArea());
                workspace.addQueryManager(queryManager);
                // the host's Tools menu: the query builder's entry points
                JMenu tools = new JMenu("Tools");
                tools.add(new JMenuItem("Query Builder")).addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        QueryBuilderExtension.openQueryDocument();
                    }
                });
                tools.add(new JMenuItem("Open Query Builder Project...")).addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        QBuildUtils.openScript();
                    }
                });
                tools.add(new JMenuItem("Explain Runner")).addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        QueryBuilderExtension.runTool(queryManager);
                    }
                });
                workspace.getFrame().getJMenuBar().add(tools);
                workspace.getFrame().validate();
            }
        });
    }
}
