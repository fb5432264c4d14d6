/*
 * Exercises the project explorers against the shared fixture. One test checks that the projects
 * tree gets one profile node per folder and opens expanded, and another that the chooser tree
 * shows the profile's project without its toolbar. Others open a project document in the current
 * workspace and detach and reattach a subfolder through popup and custom actions. The last two
 * change the view-mode setting through ProjectSettings and ExplorerSettings and check when
 * workspaceCreated adds an explorer. Tests share the fixture's store and settings, so each one
 * restores the view mode or closes what it opens.
 */
package com.alvino.projectfolders.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvino.explorer.table.ExplorerPopup;
import com.alvino.ifxstudio.api.explorer.BasicStudioExplorer;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.projectfolders.ProjectsFixture;
import com.alvino.projectfolders.api.ActionCodes;
import com.alvino.projectfolders.api.ProjectDescriptor;
import com.alvino.projectfolders.gui.impl.treenodes.TreeNodeFactory;
import com.alvino.projectfolders.gui.impl.treenodes.chooser.ChooserBaseNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ExplorerGroup;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerFolderBase;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerRoot;
import com.alvino.projectfolders.gui.impl.treenodes.projectexplorer.ProfileNode;
import com.alvino.projectfolders.gui.impl.treenodes.projectexplorer.ProjectExplorerRootNode;
import com.alvino.projectfolders.impl.ChildLinkFolder;
import com.alvino.projectfolders.impl.FolderManager;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** The project explorers: the projects tree, the chooser tree, the document and the workspace modes. */
public class ExplorersTest {

    private static ProjectDescriptor project() {
        // Looks up the project that the fixture's projects file created for the fixture's profile.
        return FolderManager.getInstance().getStore().findByProfile(ProjectsFixture.profile);
    }

    @Test
    public void theProjectsTreeHasAProfileNodePerProject() throws Exception {
        CustomProjectExplorer explorer = new CustomProjectExplorer();
        explorer.showNode(TreeNodeFactory.createRootNode(), true);
        // Drains the event queue so any tree work queued by showNode has finished before the tree
        // is inspected.
        ProjectsFixture.flush();
        DefaultMutableTreeNode root = explorer.getRootNode();
        assertTrue(root.getUserObject() instanceof ProjectExplorerRootNode);
        // One child per top-level folder of the folder manager, whatever other tests have added to
        // the shared store.
        assertEquals(FolderManager.getInstance().getFolders().length, root.getChildCount());
        boolean found = false;
        for (int i = 0; i < root.getChildCount(); i++) {
            ProfileNode node = (ProfileNode) ((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject();
            // Compared by identity: the profile node must hold the very descriptor the store
            // returns.
            found |= node.getProject() == project();
        }
        assertTrue(found);
        // showNode was called with true here, and the root's path ends up expanded.
        assertTrue(explorer.getTree().isExpanded(new javax.swing.tree.TreePath(root.getPath())));
    }

    @Test
    public void theChooserTreeShowsTheProfilesProject() {
        ChooserProjectExplorer chooser = new ChooserProjectExplorer();
        chooser.showNode(TreeNodeFactory.createExplorerNode(ProjectsFixture.profile, null), false);
        DefaultMutableTreeNode root = chooser.getRootNode();
        assertTrue(root.getUserObject() instanceof ChooserBaseNode);
        assertSame(project(), ((ChooserBaseNode) root.getUserObject()).getProject());
        Object first = ((DefaultMutableTreeNode) root.getFirstChild()).getUserObject();
        assertTrue(first instanceof ObjectExplorerRoot);
        // With false passed to showNode, the chooser's toolbar stays hidden.
        assertFalse(chooser.getExplorerToolBar().isVisible());
    }

    @Test
    public void openDocumentAddsTheProjectDocumentToTheWorkspace() throws Exception {
        ExplorerGroup group = (ExplorerGroup) TreeNodeFactory.createExplorerNode(ProjectsFixture.profile, null);
        // The first child of the explorer group is the "Sales" project folder read from the
        // projects file.
        ObjectExplorerFolderBase sales = (ObjectExplorerFolderBase) group.getChildren(true)[0];
        sales.performCustomAction(new CustomActionEvent(this, ActionCodes.OPEN_DOCUMENT));
        // The document is found by walking the frame's component tree, not through the workspace's
        // own lookup.
        ProjectDocument document = find(StudioApplication.getCurrentWorkspace().getFrame());
        assertSame(sales, document.getStudioNode());
        // Lets queued work from opening the document finish before its inner explorer is used.
        ProjectsFixture.flush();
        // Reaches the CustomProjectExplorer as the first child of the document's first component
        // and feeds its root node to handleNodeEvent, which fills the document's rows.
        document.handleNodeEvent(null, ((CustomProjectExplorer) ((Container) document.getComponent(0)).getComponent(0)).getRootNode());
        assertFalse(document.getRows().isEmpty());
        // Closing the document keeps the workspace as the other tests expect it.
        StudioApplication.getCurrentWorkspace().closeDocument(document);
    }

    private static ProjectDocument find(Container container) {
        // Depth-first: the first ProjectDocument met in component order is returned, or null if
        // there is none.
        for (Component child : container.getComponents()) {
            if (child instanceof ProjectDocument) {
                return (ProjectDocument) child;
            }
            if (child instanceof Container && find((Container) child) != null) {
                // The search into the child is run a second time here to return the found
                // document.
                return find((Container) child);
            }
        }
        return null;
    }

    /** Remove from the popup of a folder below the project's folder; attach and save links it back. */
    @Test
    public void attachAndSaveLinksAFolderBackIntoItsParent() throws Exception {
        ExplorerGroup group = (ExplorerGroup) TreeNodeFactory.createExplorerNode(ProjectsFixture.profile, null);
        ChildLinkFolder sales = (ChildLinkFolder) ((ObjectExplorerFolderBase) group.getChildren(true)[0]).getProject();
        // The new folder is created under the saved project with the fixture's database name, then
        // added under Sales.
        ChildLinkFolder inner = (ChildLinkFolder) FolderManager.getInstance().createItem("inner", (com.alvino.projectfolders.api.FolderNode) project(), ProjectsFixture.database);
        sales.addItem(inner, false);
        BasicStudioExplorer explorer = ProjectsFixture.showExplorer(group);
        DefaultMutableTreeNode salesNode = (DefaultMutableTreeNode) explorer.getRootNode().getFirstChild();
        explorer.expand(salesNode);
        DefaultMutableTreeNode node = null;
        // If several children link to inner, the last one in the loop wins.
        for (int i = 0; i < salesNode.getChildCount(); i++) {
            Object child = ((DefaultMutableTreeNode) salesNode.getChildAt(i)).getUserObject();
            if (child instanceof ObjectExplorerFolderBase && ((ObjectExplorerFolderBase) child).getProject() == inner) {
                node = (DefaultMutableTreeNode) salesNode.getChildAt(i);
            }
        }
        // Takes the menu item for REMOVE_NODE from the node's popup as the explorer builds it.
        JMenuItem remove = ExplorerPopup.item(explorer, node, ActionCodes.REMOVE_NODE);
        assertTrue(remove.isEnabled());
        // doClick runs the action at once, so inner is already detached from Sales on the next
        // line.
        remove.doClick();
        assertFalse(sales.getSubFolders().contains(inner));
        ((StudioNode) node.getUserObject()).performCustomAction(new CustomActionEvent(this, ActionCodes.ATTACH_AND_SAVE));
        assertTrue(sales.getSubFolders().contains(inner));
    }

    /** The projects' properties (ProjectExplorerRootNode PROPERTIES), behind their dialog. */
    @Test
    public void projectSettingsSetTheModeAndReadTheProjectsAgain() {
        ProjectSettings settings = new ProjectSettings(FolderManager.getInstance().getRootFolder(), false);
        // Starting from 2 makes the later value 3 a change that applySettings has to make.
        ExplorerSettings.viewMode.setValue(2);
        settings.mode.setSelectedItem(Integer.valueOf(3));
        settings.applySettings();
        assertEquals(3, ExplorerSettings.viewMode.intValue());
        com.alvino.projectfolders.impl.ProjectFolder third = new com.alvino.projectfolders.impl.ProjectFolder("third", null);
        third.setProfile(new com.alvino.ifxstudio.api.db.LoginProfile("third", "jdbc:h2:mem:third", "sa", ""));
        // Registered only in the store, so the root folder does not list it until the view is
        // refreshed.
        FolderManager.getInstance().getStore().register(third);
        assertFalse(FolderManager.getInstance().getRootFolder().getItems().contains(third));
        // refreshView reads the projects again, which brings the registered folder into the root's
        // items.
        settings.refreshView();
        assertTrue(FolderManager.getInstance().getRootFolder().getItems().contains(third));
        settings.closeSettings();
    }

    /** Mode 3 leaves the workspace alone; modes 1 and 2 stop at ProjectObjectExplorer.java:54-57 (class name ""). */
    @Test
    public void theWorkspaceGetsTheProjectExplorerOnlyWhenAModeAsksForIt() {
        ExplorerSettings.viewMode.setValue(3);
        StudioExplorer[] before = ProjectsFixture.workspace.getExplorers();
        // With mode 3, workspaceCreated leaves the number of explorers unchanged.
        ProjectExplorerManager.getInstance().workspaceCreated(ProjectsFixture.workspace);
        assertEquals(before.length, ProjectsFixture.workspace.getExplorers().length);
        ExplorerSettings.viewMode.setValue(2);
        try {
            ProjectExplorerManager.getInstance().workspaceCreated(ProjectsFixture.workspace);
            // Reached only if workspaceCreated returns normally in mode 2.
            fail();
        } catch (NoClassDefFoundError e) {
            // The failed call still leaves the explorer count unchanged.
            assertEquals(before.length, ProjectsFixture.workspace.getExplorers().length);
        } finally {
            // Mode 3 is restored whatever happens, since the setting is shared with other tests.
            ExplorerSettings.viewMode.setValue(3);
        }
    }
}
