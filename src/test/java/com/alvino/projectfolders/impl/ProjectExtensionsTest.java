/*
 * Checks the project-folder extensions against the shared ProjectsFixture workspace. A single
 * ProjectNodeExtension is registered with ExtensionManager when the class loads, and every test
 * drives that same instance. Actions run either through clickPopupItem, which finds the object's
 * node among the root children of the first explorer and clicks the extension's enabled menu item,
 * or through direct calls such as performMultiObjectAction. Results are read back from the store's
 * project for the fixture profile and from its folder linked to the fixture database. Tests that
 * change ExplorerSettings.viewMode set it back to 3 at the end, so each test starts from the same
 * mode.
 */
package com.alvino.projectfolders.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvino.explorer.table.ExplorerPopup;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.BasicStudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.ExtensionManager;
import com.alvino.projectfolders.ProjectsFixture;
import com.alvino.projectfolders.api.NodeDescriptor;
import com.alvino.projectfolders.api.ProjectActions;
import com.alvino.projectfolders.api.ProjectDescriptor;
import com.alvino.projectfolders.gui.ExplorerSettings;
import com.alvino.projectfolders.gui.ProjectExplorerManager;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ExplorerGroup;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** The extensions that the start registers: the project node under the database, add to project, edit project. */
public class ProjectExtensionsTest {
    /**
     * One instance shared by all tests; it is both the registered extension and the one passed to
     * ExplorerPopup.item, so popup clicks and direct calls act on the same object.
     */
    private static final ProjectNodeExtension extension = new ProjectNodeExtension();

    static {
        // A static initializer registers it once, before the first test, whichever test runs
        // first.
        ExtensionManager.registerNodeExtension(extension);
    }

    /** Clicks the extension's item of the code in the popup of the object's node, as the workspace's explorer offers it. */
    private static void clickPopupItem(String caption, int code) throws Exception {
        // Only the first explorer is searched, and it is cast to BasicStudioExplorer to reach its
        // root node; any other explorer type would throw ClassCastException.
        BasicStudioExplorer explorer = (BasicStudioExplorer) ProjectsFixture.workspace.getExplorers()[0];
        DefaultMutableTreeNode root = explorer.getRootNode();
        // Only direct children of the root are compared by caption, so the object must sit at the
        // top level; the first matching caption wins.
        for (int i = 0; i < root.getChildCount(); i++) {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) root.getChildAt(i);
            if (caption.equals(((StudioNode) treeNode.getUserObject()).getCaption())) {
                JMenuItem item = ExplorerPopup.item(explorer, treeNode, extension, code);
                // doClick on a disabled item would do nothing, so this check turns a silent no-op
                // into a failure.
                assertTrue(item.isEnabled());
                item.doClick();
                return;
            }
        }
        // No root child had the caption; the caption becomes the failure message.
        throw new AssertionError(caption);
    }

    private static ProjectDescriptor project() {
        // Looked up on each call through the FolderManager store, keyed by the fixture profile, so
        // callers see the state after the latest action.
        return FolderManager.getInstance().getStore().findByProfile(ProjectsFixture.profile);
    }

    /** The folder of the database: the one the projects file links to it. */
    private static ChildLinkFolder databaseFolder() {
        // Each child is cast to ChildLinkFolder and the first one whose database name equals the
        // fixture database is returned; if none matches, the test fails.
        for (Object folder : project().getChildren()) {
            if (ProjectsFixture.database.equals(((ChildLinkFolder) folder).getDatabaseName())) {
                return (ChildLinkFolder) folder;
            }
        }
        throw new AssertionError();
    }

    /**
     * Names are kept in entry order and duplicates are kept too, so adding the same object twice
     * would show up in the size.
     */
    private static List<String> entryNames(ChildLinkFolder folder) {
        List<String> names = new ArrayList<String>();
        for (Object entry : folder.getEntries()) {
            names.add(((NodeDescriptor) entry).getName());
        }
        return names;
    }

    private static StudioNode projectNode() {
        // A fresh ProjectExplorerExtension overrides the database node's children starting from an
        // empty array; exactly one node, the project group, must come back.
        StudioNode[] children = new ProjectExplorerExtension().overrideChildren(ProjectsFixture.databaseNode(), new StudioNode[0]);
        assertEquals(1, children.length);
        return children[0];
    }

    @Test
    public void theDatabaseNodeGetsItsProfilesProjectNode() {
        ProjectExplorerExtension explorerExtension = new ProjectExplorerExtension();
        assertTrue(explorerExtension.matchNode(ProjectsFixture.databaseNode()));
        assertFalse(explorerExtension.matchNode(ProjectsFixture.object("PARTS")));
        Object last = projectNode();
        assertTrue(last instanceof ExplorerGroup);
        // assertSame: the group must hold the very descriptor the store returns for the profile,
        // not an equal copy.
        assertSame(FolderManager.getInstance().getStore().findByProfile(ProjectsFixture.profile),
                ((ExplorerGroup) last).getProject());
    }

    @Test
    public void addToProjectPutsTheObjectsInTheirDatabasesFolder() throws Exception {
        DatabaseObject parts = ProjectsFixture.object("PARTS");
        assertTrue(extension.matchNode(parts));
        // Action code 183 through the popup adds PARTS alone.
        clickPopupItem("PARTS", 183);
        ChildLinkFolder folder = databaseFolder();
        assertTrue(entryNames(folder).contains("PARTS"));
        // Adding PARTS again together with BIG_PARTS must leave two entries, so PARTS is not
        // duplicated and no second folder appears for the same database.
        extension.performMultiObjectAction(183, new StudioNode[] {parts, ProjectsFixture.object("BIG_PARTS")});
        assertEquals(2, entryNames(folder).size());
        assertEquals(1, project().getChildren().size());
        // PARTS must be stored with type 1 and BIG_PARTS with type 4; each entry is checked by its
        // name.
        for (Object entry : folder.getEntries()) {
            assertEquals("PARTS".equals(((NodeDescriptor) entry).getName()) ? 1 : 4, ((NodeDescriptor) entry).getType());
        }
        ProjectsFixture.flush();
        // Resets the mode so following tests start from 3.
        ExplorerSettings.viewMode.setValue(3);
    }

    @Test
    public void projectNodesAndMonitorNodesCannotBeAdded() {
        StudioNode projectNode = projectNode();
        // The project group node is refused by matchNode and isActionEnabled for code 183, and a
        // selection that mixes it with PARTS makes the multi-object add unsupported, while edit
        // project on plain objects stays supported.
        assertFalse(extension.matchNode(projectNode));
        assertFalse(extension.isActionEnabled(projectNode, 183));
        assertFalse(extension.isMultiObjectActionSupported(183, new StudioNode[] {ProjectsFixture.object("PARTS"), projectNode}));
        assertTrue(extension.isMultiObjectActionSupported(ProjectActions.ACTION_EDIT_PROJECT, new StudioNode[] {ProjectsFixture.object("PARTS")}));
        assertFalse(extension.matchNode(ProjectsFixture.databaseNode()));
    }

    /** The projects view is switched on; ProjectObjectExplorer.java:54-57 then loads the hidden class name "". */
    @Test
    public void editProjectSwitchesTheProjectsViewOn() throws Exception {
        // In mode 3 the project tree is off, so the click alone has to switch it on; after the
        // flush the mode reads 1.
        ExplorerSettings.viewMode.setValue(3);
        assertFalse(ProjectExplorerManager.getInstance().isTreeEnabled());
        clickPopupItem("PARTS", ProjectActions.ACTION_EDIT_PROJECT);
        ProjectsFixture.flush();
        assertEquals(1, ExplorerSettings.viewMode.intValue());
        // Restored to 3 so the mode change does not leak into other tests.
        ExplorerSettings.viewMode.setValue(3);
    }
}
