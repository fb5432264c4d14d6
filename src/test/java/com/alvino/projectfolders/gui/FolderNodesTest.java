package com.alvino.projectfolders.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.NodeEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.projectfolders.ProjectsFixture;
import com.alvino.projectfolders.api.ActionCodes;
import com.alvino.projectfolders.api.NodeDescriptor;
import com.alvino.projectfolders.api.ProjectDescriptor;
import com.alvino.projectfolders.gui.impl.treenodes.TreeNodeFactory;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ExplorerGroup;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerFolderNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerNode2;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerRoot;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.TreeNodeBase;
import com.alvino.projectfolders.impl.ChildLinkFolder;
import com.alvino.projectfolders.impl.FolderManager;
import com.alvino.projectfolders.impl.LinkedFolder;

import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.sql.SQLException;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** The folder nodes of a project, their actions and the live nodes they open. */
public class FolderNodesTest {

    private static ProjectDescriptor project() {
        return FolderManager.getInstance().getStore().findByProfile(ProjectsFixture.profile);
    }

    /** A new folder below the project's database folder, and its node in the tree of the project's node. */
    private static ObjectExplorerNode2 newFolderNode(String name) {
        ChildLinkFolder sales = (ChildLinkFolder) project().getChildren().iterator().next();
        LinkedFolder folder = (LinkedFolder) FolderManager.getInstance().createItem(name, sales, name);
        sales.addItem(folder, false);
        ExplorerGroup group = (ExplorerGroup) TreeNodeFactory.createExplorerNode(ProjectsFixture.profile, null);
        ObjectExplorerRoot salesNode = (ObjectExplorerRoot) group.getChildren(true)[0];
        for (StudioNode node : salesNode.getChildren(true)) {
            if (node instanceof ObjectExplorerFolderNode && ((ObjectExplorerFolderNode) node).getProject() == folder) {
                return (ObjectExplorerNode2) node;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void importedObjectsAndRecordsBecomeChildNodes() throws Exception {
        ObjectExplorerNode2 node = newFolderNode("imports");
        StudioNode database = ProjectsFixture.databaseNode();
        assertEquals(1, ObjectChooser.collect(new StudioNode[] {database}, false).size());
        List objects = ObjectChooser.collect(new StudioNode[] {database}, true);
        assertEquals(3, objects.size());
        ((LinkedFolder) node.getProject()).addNodes((StudioNode[]) objects.subList(1, 3).toArray(new StudioNode[0]));
        File dir = ProjectsFixture.projectsFile.getParentFile();
        List records = RecordChooser.recordNodes(new File[] {dir}, node);
        ((LinkedFolder) node.getProject()).addNodes((StudioNode[]) records.toArray(new StudioNode[0]));
        StudioNode[] children = node.getChildren(true);
        assertEquals(3, children.length);
        assertEquals("BIG_PARTS", children[0].getCaption());
        assertTrue(children[1] instanceof ObjectExplorerNode);
        assertEquals("PARTS", ((ObjectExplorerNode) children[1]).getObject().getCaption());
        assertTrue(children[2] instanceof TreeNodeBase);
        assertEquals(ProjectsFixture.projectsFile.getName(), children[2].getChildren(true)[0].getCaption());
    }

    @Test
    public void aSavedReferenceOpensAsALiveNode() throws Exception {
        ObjectExplorerNode2 node = newFolderNode("open");
        DatabaseObject parts = ProjectsFixture.object("PARTS");
        ((LinkedFolder) node.getProject()).attachNode(parts, false);
        NodeDescriptor entry = (NodeDescriptor) ((LinkedFolder) node.getProject()).getEntries().iterator().next();
        DatabaseObject live = (DatabaseObject) TreeNodeFactory.openNode(entry);
        assertTrue(parts.isSameObject(live));
        assertEquals(ProjectsFixture.database, live.getAccessor().getDatabase());
    }

    @Test
    public void theFactoryMakesTheNodeOfEachType() throws Exception {
        DatabaseAccessor accessor = ProjectsFixture.object("PARTS").getAccessor();
        DatabaseObject external = (DatabaseObject) TreeNodeFactory.createObjectNode(24, accessor, "PUBLIC", "PARTS", -1, null);
        assertEquals("PARTS", external.getName());
        assertEquals("PUBLIC", external.getOwner());
        URL url = ProjectsFixture.projectsFile.toURI().toURL();
        assertTrue(TreeNodeFactory.createObjectNode(1001, accessor, null, null, -1, new Object[] {url}) instanceof TreeNodeBase);
        try {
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
        ObjectExplorerNode2 node = newFolderNode("details");
        node.performCustomAction(new CustomActionEvent(this, ActionCodes.SHOW_DETAILS));
        JDialog shown = null;
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isVisible() && "details".equals(((JDialog) window).getTitle())) {
                shown = (JDialog) window;
            }
        }
        assertNotNull(shown);
        shown.dispose();
    }

    @Test
    public void editedPropertiesRenameTheNode() throws Exception {
        ObjectExplorerNode2 node = newFolderNode("before");
        node.processEvent(eventFor(node));
        FolderPropertiesEditor editor = new FolderPropertiesEditor((LinkedFolder) node.getProject());
        editor.name.setText("after");
        editor.description.setText("two\nlines");
        editor.apply();
        assertEquals("after", node.getCaption());
        assertEquals("two\nlines", ((LinkedFolder) node.getProject()).getDescription());
    }

    private static NodeEvent eventFor(StudioNode node) {
        NodeEvent event = new NodeEvent(null, 6);
        event.treeNode = new DefaultMutableTreeNode(node);
        return event;
    }
}
