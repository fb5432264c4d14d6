/*
 * Tests the folder nodes that the tree-node factory builds for the fixture's profile.
 * newFolderNode adds a uniquely named LinkedFolder below the saved Sales folder and finds its node
 * in a freshly built explorer group, so each test works on its own folder inside the shared store.
 * Tests fill folders through ObjectChooser, RecordChooser, attachNode and the popup's import
 * action. They then check the resulting child nodes, the nodes reopened from saved entries, the
 * factory's handling of each type code, and the details and properties actions. Popup actions that
 * open modal dialogs are clicked from the event thread while the test thread polls for the dialog
 * and drives it.
 */
package com.alvino.projectfolders.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.BasicStudioExplorer;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.NodeEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.explorer.table.ExplorerPopup;
import com.alvino.projectfolders.ProjectsFixture;
import com.alvino.projectfolders.api.ActionCodes;
import com.alvino.projectfolders.api.NodeDescriptor;
import com.alvino.projectfolders.api.ProjectActions;
import com.alvino.projectfolders.api.ProjectDescriptor;
import com.alvino.projectfolders.gui.impl.treenodes.TreeNodeFactory;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ExplorerGroup;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerFolderNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerFolderBase;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerRoot;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.TreeNodeBase;
import com.alvino.projectfolders.impl.ChildLinkFolder;
import com.alvino.projectfolders.impl.FolderManager;
import com.alvino.projectfolders.impl.LinkedFolder;
import com.alvino.qbuild.gui.Fixture;

import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** The folder nodes of a project, their actions and the live nodes they open. */
public class FolderNodesTest {

    private static ProjectDescriptor project() {
        // Looks up the project that the fixture's projects file created for the fixture's profile.
        return FolderManager.getInstance().getStore().findByProfile(ProjectsFixture.profile);
    }

    /** A new folder below the project's database folder, and its node in the tree of the project's node. */
    private static ObjectExplorerFolderBase newFolderNode(String name) {
        // The project's first child is the Sales folder loaded from the projects file.
        ChildLinkFolder sales = (ChildLinkFolder) project().getChildren().iterator().next();
        // The name is passed both as the folder's name and as its third argument, so tests can
        // find the folder's node and its dialogs by that one string.
        LinkedFolder folder = (LinkedFolder) FolderManager.getInstance().createItem(name, sales, name);
        sales.addItem(folder, false);
        // A new explorer group is built on every call, so its nodes already include the folder
        // just added.
        ExplorerGroup group = (ExplorerGroup) TreeNodeFactory.createExplorerNode(ProjectsFixture.profile, null);
        ObjectExplorerRoot salesNode = (ObjectExplorerRoot) group.getChildren(true)[0];
        for (StudioNode node : salesNode.getChildren(true)) {
            // Matched by identity of the project behind the node, not by caption.
            if (node instanceof ObjectExplorerFolderNode && ((ObjectExplorerFolderNode) node).getProject() == folder) {
                return (ObjectExplorerFolderBase) node;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void importedObjectsAndRecordsBecomeChildNodes() throws Exception {
        // Every test uses its own folder name because folders pile up in the shared store for the
        // whole run.
        ObjectExplorerFolderBase node = newFolderNode("imports");
        StudioNode database = ProjectsFixture.databaseNode();
        // With false nothing is collected; with true the database's children come back in the
        // order the database node lists them.
        assertTrue(ObjectChooser.collect(new StudioNode[] {database}, false).isEmpty());
        List objects = ObjectChooser.collect(new StudioNode[] {database}, true);
        assertEquals(Arrays.asList(database.getChildren(false)), objects);
        ((LinkedFolder) node.getProject()).addNodes((StudioNode[]) objects.toArray(new StudioNode[0]));
        File dir = ProjectsFixture.projectsFile.getParentFile();
        // Builds record nodes for the temp folder that holds projects.xml, parented to this folder
        // node.
        List records = RecordChooser.recordNodes(new File[] {dir}, node);
        ((LinkedFolder) node.getProject()).addNodes((StudioNode[]) records.toArray(new StudioNode[0]));
        StudioNode[] children = node.getChildren(true);
        // Three children: the view, the table and the one record for the temp folder, in this
        // order.
        assertEquals(3, children.length);
        assertEquals("BIG_PARTS", children[0].getCaption());
        assertTrue(children[1] instanceof ObjectExplorerNode);
        assertEquals("PARTS", ((ObjectExplorerNode) children[1]).getObject().getCaption());
        assertTrue(children[2] instanceof TreeNodeBase);
        // The record's first child is projects.xml, the only file in the temp folder.
        assertEquals(ProjectsFixture.projectsFile.getName(), children[2].getChildren(true)[0].getCaption());
    }

    /** "Import children (recursive)" from the popup of the project's folder, choosing the database in the chooser. */
    @Test
    public void recursiveImportOfTheDatabaseAddsOnlyWhatAddToProjectTakes() throws Exception {
        BasicStudioExplorer explorer = ProjectsFixture.showExplorer(TreeNodeFactory.createExplorerNode(ProjectsFixture.profile, null));
        DefaultMutableTreeNode sales = (DefaultMutableTreeNode) explorer.getRootNode().getFirstChild();
        final JMenuItem item = ExplorerPopup.item(explorer, sales, ActionCodes.IMPORT_CHILDREN_RECURSIVE);
        assertTrue(item.isEnabled());
        // The click opens a modal chooser, which would block this thread, so it runs later on the
        // event thread while this thread waits for the dialog.
        SwingUtilities.invokeLater(new Runnable() { // the user's click, on the event thread
            public void run() {
                item.doClick();
            }
        });
        final Window chooser = shownChooser();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Row 0 of the chooser's tree is selected, then OK is clicked by the look and
                // feel's own button label.
                Fixture.find(chooser, JTree.class, null).setSelectionRow(0);
                Fixture.click(chooser, UIManager.getString("OptionPane.okButtonText"));
            }
        });
        // Waits until the import that follows OK has finished on the event thread.
        ProjectsFixture.flush();
        List<String> names = new ArrayList<String>();
        for (Object entry : ((LinkedFolder) ((ObjectExplorerFolderBase) sales.getUserObject()).getProject()).getEntries()) {
            names.add(((NodeDescriptor) entry).getName());
        }
        // Sorted so the check does not depend on the order in which entries were added.
        Collections.sort(names);
        // Only the table and the view end up as entries of Sales.
        assertEquals(Arrays.asList("BIG_PARTS", "PARTS"), names);
    }

    /** Refresh from the popup of a file below a record reads that record's files again, and only those. */
    @Test
    public void refreshOfARecordLeavesTheRestOfTheTree() throws Exception {
        ObjectExplorerFolderBase node = newFolderNode("refresh");
        File dir = ProjectsFixture.projectsFile.getParentFile();
        ((LinkedFolder) node.getProject()).addNodes((StudioNode[]) RecordChooser.recordNodes(new File[] {dir}, node).toArray(new StudioNode[0]));
        BasicStudioExplorer explorer = ProjectsFixture.showExplorer(node);
        DefaultMutableTreeNode record = (DefaultMutableTreeNode) explorer.getRootNode().getFirstChild();
        explorer.expand(record);
        DefaultMutableTreeNode file = (DefaultMutableTreeNode) record.getFirstChild();
        // Clicks the popup item with the ProjectActions.COLLAPSE code on the file node below the
        // record.
        clickPopupItem(explorer, file, ProjectActions.COLLAPSE);
        ProjectsFixture.flush();
        // The record stays where it was and stays expanded, but its first child is a new tree
        // node, so only the record's files were read again.
        assertSame(explorer.getRootNode(), record.getParent());
        assertTrue(explorer.getTree().isExpanded(new TreePath(record.getPath())));
        assertNotSame(file, record.getFirstChild());
    }

    @Test
    public void aSavedReferenceOpensAsALiveNode() throws Exception {
        ObjectExplorerFolderBase node = newFolderNode("open");
        DatabaseObject parts = ProjectsFixture.object("PARTS");
        ((LinkedFolder) node.getProject()).attachNode(parts, false);
        NodeDescriptor entry = (NodeDescriptor) ((LinkedFolder) node.getProject()).getEntries().iterator().next();
        DatabaseObject live = (DatabaseObject) TreeNodeFactory.openNode(entry);
        // The opened node is a new object, so sameness is checked with isSameObject, and it must
        // be bound to the fixture's database.
        assertTrue(parts.isSameObject(live));
        assertEquals(ProjectsFixture.database, live.getAccessor().getDatabase());
    }

    @Test
    public void theFactoryMakesTheNodeOfEachType() throws Exception {
        DatabaseAccessor accessor = ProjectsFixture.object("PARTS").getAccessor();
        // Type 24 builds a database object from owner and name alone.
        DatabaseObject external = (DatabaseObject) TreeNodeFactory.createObjectNode(24, accessor, "PUBLIC", "PARTS", -1, null);
        assertEquals("PARTS", external.getName());
        assertEquals("PUBLIC", external.getOwner());
        URL url = ProjectsFixture.projectsFile.toURI().toURL();
        // Type 1001 with a URL in the extra array gives a record node.
        assertTrue(TreeNodeFactory.createObjectNode(1001, accessor, null, null, -1, new Object[] {url}) instanceof TreeNodeBase);
        try {
            // Type 22 must be rejected with IllegalArgumentException.
            TreeNodeFactory.createObjectNode(22, accessor, "PUBLIC", "PARTS", -1, null);
            fail();
        } catch (IllegalArgumentException e) {
            // tables and constraints are made from their saved data
        }
    }

    @Test(expected = SQLException.class)
    public void aReferenceToAnUnknownProfileAndServerDoesNotOpen() throws Exception {
        com.alvino.projectfolders.impl.ProjectItem entry =
                new com.alvino.projectfolders.impl.ProjectItem(ProjectsFixture.object("PARTS"), null) {
            public String getProfileName() {
                return "nobody";
            }
        };
        entry.setServerName("jdbc:h2:mem:elsewhere");
        TreeNodeFactory.openNode(entry);
    }

    @Test
    public void detailsShowTheFolderWithoutBlocking() {
        ObjectExplorerFolderBase node = newFolderNode("details");
        // The action returns while the dialog is still open, so a dialog that blocked the caller
        // would make this test hang.
        node.performCustomAction(new CustomActionEvent(this, ActionCodes.SHOW_DETAILS));
        JDialog shown = null;
        for (Window window : Window.getWindows()) {
            // The details dialog is titled with the folder's name.
            if (window instanceof JDialog && window.isVisible() && "details".equals(((JDialog) window).getTitle())) {
                shown = (JDialog) window;
            }
        }
        assertNotNull(shown);
        shown.dispose();
    }

    @Test
    public void editedPropertiesRenameTheNode() throws Exception {
        ObjectExplorerFolderBase node = newFolderNode("before");
        // The node handles event code 6 before its properties are edited.
        node.processEvent(eventFor(node));
        FolderPropertiesEditor editor = new FolderPropertiesEditor((LinkedFolder) node.getProject());
        editor.name.setText("after");
        editor.description.setText("two\nlines");
        // apply pushes the new name to the node's caption and the description, line break
        // included, to the folder.
        editor.apply();
        assertEquals("after", node.getCaption());
        assertEquals("two\nlines", ((LinkedFolder) node.getProject()).getDescription());
    }

    /** The modal dialog with a tree that shows next. */
    private static Window shownChooser() throws InterruptedException {
        // Polls every 20 ms with no time limit; it returns only once a visible modal dialog that
        // contains a tree appears.
        while (true) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && ((JDialog) window).isModal() && Fixture.showing(window)
                        && Fixture.find(window, JTree.class, null) != null) {
                    return window;
                }
            }
            Thread.sleep(20);
        }
    }

    /** Opens the tree node's popup menu as a right click does and clicks the item of the node's action. */
    private static void clickPopupItem(BasicStudioExplorer explorer, DefaultMutableTreeNode treeNode, int code) throws Exception {
        JMenuItem item = ExplorerPopup.item(explorer, treeNode, code);
        assertTrue(item.isEnabled());
        item.doClick();
    }

    private static NodeEvent eventFor(StudioNode node) {
        NodeEvent event = new NodeEvent(null, 6);
        // The event carries a tree node wrapping the studio node, so the handler can find the node
        // it is for.
        event.treeNode = new DefaultMutableTreeNode(node);
        return event;
    }
}
