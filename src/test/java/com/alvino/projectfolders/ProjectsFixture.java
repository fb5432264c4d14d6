/*
 * Builds the shared setup every project-folder test relies on, once per JVM, in a static
 * initializer. It creates an in-memory H2 database with a table and a view, writes a projects file
 * into a temp folder, points the studio's projects folder path at that folder, and only then
 * forces the folder manager's first use so that it reads the file. It then opens a workspace on
 * the event thread. The helpers look up nodes in that workspace, show an explorer in a window, and
 * drain the event queue between steps.
 */
package com.alvino.projectfolders;

import com.alvino.ifxstudio.api.db.ConnectionManager;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.db.DatabaseSession;
import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.api.explorer.BasicStudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.api.workspace.StudioWorkspace;
import com.alvino.projectfolders.impl.FolderManager;

import java.io.File;
import java.nio.file.Files;
import java.sql.Statement;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A database with a table and a view (an H2 one unless another test chose it first), a projects file read at the
 * folder manager's first use, and a workspace opened the way the start opens it.
 */
public class ProjectsFixture {
    public static final File projectsFile;
    public static final String projectsXml;
    public static final LoginProfile profile;
    public static final String database;
    public static final StudioWorkspace workspace;

    static {
        try {
            // Set before the default profile is taken and the connection is made, so both use this
            // URL; with H2's DB_CLOSE_DELAY=-1 the in-memory database outlives its last
            // connection, which keeps the table and view alive for later sessions.
            System.setProperty(ConnectionManager.URL_PROPERTY, "jdbc:h2:mem:issue8;DB_CLOSE_DELAY=-1");
            profile = ConnectionManager.getDefaultProfile();
            DatabaseSession session = ConnectionManager.connect(null, null);
            Statement st = session.createAccessor().getConnection().createStatement();
            st.execute("create table PARTS(ID int primary key, NAME varchar(20))");
            // Gives the database two objects of different kinds, PARTS and BIG_PARTS, which the
            // tests find by caption.
            st.execute("create view BIG_PARTS as select * from PARTS where ID > 10");
            database = session.createAccessor().getDatabase();
            File dir = Files.createTempDirectory("projects").toFile();
            // Must happen before the folder manager's first use, because that first use reads
            // projects.xml from this folder.
            StudioApplication.setProperty("projects.folderPath", dir.getPath());
            projectsFile = new File(dir, "projects.xml");
            // The profile's server name and profile name go into the XML so that the store's
            // findByProfile(profile) matches the saved profile; the url href is the temp folder
            // itself, which later tests read as a record.
            projectsXml = "<projects><profile name=\"Saved\" location=\"" + profile.getServerName()
                    + "\" kind=\"" + profile.getProfileName() + "\"><project name=\"Sales\" title=\"" + database + "\">"
                    + "<url href=\"" + dir.toURI() + "\"/></project></profile></projects>";
            Files.write(projectsFile.toPath(), projectsXml.getBytes("UTF-8"));
            // Forces the first use now, after the file is written, so the "Saved" profile and its
            // "Sales" project are loaded from it.
            FolderManager.getInstance();
            final StudioWorkspace[] opened = new StudioWorkspace[1];
            // The workspace is opened on the event thread; the one-slot array carries the result
            // out, since the anonymous class cannot assign the final field.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    opened[0] = StudioApplication.getApplication().openWorkspace(session.createAccessor());
                }
            });
            workspace = opened[0];
        } catch (Exception e) {
            // Any setup failure makes the class fail to initialize, so every later use of it
            // throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The database node of the workspace's first explorer. */
    public static StudioNode databaseNode() {
        return (StudioNode) ((BasicStudioExplorer) workspace.getExplorers()[0]).getRootNode().getUserObject();
    }

    /** The child of the database node with that caption. */
    public static DatabaseObject object(String caption) {
        for (StudioNode node : databaseNode().getChildren(false)) {
            if (caption.equals(node.getCaption())) {
                return (DatabaseObject) node;
            }
        }
        // Fails the calling test with the caption that was not found among the database node's
        // children.
        throw new AssertionError(caption);
    }

    /** An explorer of the workspace, shown in a window, with the node as its open root. */
    public static BasicStudioExplorer showExplorer(StudioNode root) {
        BasicStudioExplorer explorer = new BasicStudioExplorer(workspace);
        JFrame frame = new JFrame();
        frame.add(explorer);
        frame.setSize(400, 400);
        frame.setVisible(true);
        // The root is set and expanded after the frame is shown, so the tree's expansion state is
        // visible to the caller.
        explorer.setRoot(explorer.makeTreeNode(root));
        explorer.expand(explorer.getRootNode());
        return explorer;
    }

    /** Runs what was queued on the event thread. */
    public static void flush() throws Exception {
        // invokeAndWait returns only after everything queued before this empty task has run on the
        // event thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }
}
