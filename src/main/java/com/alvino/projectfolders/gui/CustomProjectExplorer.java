/*
 * An explorer that shows a single project tree under a fixed ExplorerRootNode. showNode turns the
 * given node (a document project, database object, project folder node or other studio node) into
 * a BaseProjectNode, wraps it with createRootNode, rebuilds the tree and sends that node an event
 * of type 6; documentClosing later sends type 8 to the same node. Population registers this
 * explorer as a listener on each shown project folder, so actionEventPerformed refreshes the
 * selection when one changes. The static initialized flag, shared by all instances, switches many
 * branches. Subclasses change the root wrapper, folder filtering and child list through protected
 * hooks.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.action.StatusUpdator;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.AbstractStudioNode;
import com.alvino.ifxstudio.api.explorer.BasicStudioExplorer;
import com.alvino.ifxstudio.api.explorer.NodeEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.api.workspace.StudioWorkspace;
import com.alvino.projectfolders.api.CustomProjectEvent;
import com.alvino.projectfolders.api.CustomProjectListener;
import com.alvino.projectfolders.api.ProjectFolder;
import com.alvino.projectfolders.api.ProjectFolderNode;
import com.alvino.projectfolders.api.ProjectItem;
import com.alvino.projectfolders.gui.impl.treenodes.BaseProjectNode;
import com.alvino.projectfolders.gui.impl.treenodes.TreeNodeFactory;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ExplorerGroup;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerFolderBase;
import com.alvino.projectfolders.gui.impl.treenodes.projectexplorer.DocumentProjectNode;
import com.alvino.projectfolders.impl.FolderManager;
import com.alvino.projectfolders.impl.ProjectFolderImpl;
import com.andrix.xml.AxmlTools;

import java.awt.Cursor;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class CustomProjectExplorer extends BasicStudioExplorer implements CustomProjectListener
{
    /** Decodes an XOR-masked string literal. */
    private static String decode(String encoded) {
        // Each character is XORed with a key that cycles by position modulo five, and the result
        // is interned.
        char chars[] = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 62;
                break;

            case 1:
                key = 61;
                break;

            case 2:
                key = 67;
                break;

            case 3:
                key = 50;
                break;

            default:
                key = 6;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return (new String(chars)).intern();
    }

    public CustomProjectExplorer()
    {
        super(StudioApplication.getCurrentWorkspace());
        // The shared flag is read before any construction work. When AxmlTools.invertFlags is set,
        // the flag is flipped afterwards, which changes behavior for every instance from then on.
        boolean init = initialized;
        explorerRoot = createExplorerRoot();
        setRoot(explorerRoot);
        getTree().setRootVisible(true);
        setExplorerToolBarVisible(false);
        putProperty(texts[0], Boolean.TRUE);
        if (AxmlTools.invertFlags)
            initialized = !init;
    }

    protected BaseProjectNode createRootNode(BaseProjectNode root)
    {
        return new DocumentProjectNode((ExplorerGroup)root, null);
    }

    public void populateNode(DefaultMutableTreeNode treeNode)
    {
        impl_populateNode(treeNode);
    }

    protected void impl_populateNode(DefaultMutableTreeNode treeNode)
    {
        // Read once, so a whole population run sees one value of the shared flag.
        boolean init = initialized;
        Object obj = treeNode.getUserObject();
        // When the flag is clear, a user object that is not a StudioNode leaves the node
        // untouched, including its children.
        if (!init && !(obj instanceof StudioNode))
            return;
        StudioNode studioNode = (StudioNode)obj;
        // Old children are removed before fetching, so repopulating replaces them rather than
        // appending.
        treeNode.removeAllChildren();
        StatusUpdator statusUpdator = getStatusUpdator();
        // The cursor is saved and replaced by a wait cursor. The finally block restores it on
        // every exit, including the early return for a missing session.
        Cursor cursor = getCursor();
        try {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            StudioNode children[] = null;
            try {
                StudioNode source = studioNode;
                // When the flag is clear, a database object with no session returns here, leaving
                // the node with its children already removed.
                if (!init) {
                    if (source instanceof DatabaseObject) {
                        source = studioNode;
                        if (!init && ((DatabaseObject) (source)).getAccessor().getSession() == null) {
                            return;
                        }
                    }
                    source = studioNode;
                }
                children = source.getChildren(true);
            }
            catch (Throwable throwable)
            {
                throw throwable;
            }
            // The hook may replace the fetched array. A null result adds no children and fires no
            // populating event.
            children = populateNodeExtensionsForProjects(studioNode, children);
            if (children != null)
            {
                ProjectFolderNode folderNode = null;
                int i = 0;
                do
                {
                    // The populating event fires once, after every child has been handled.
                    if (i >= children.length) {
                        fireNodePopulating(treeNode);
                        break;
                    }
                    DefaultMutableTreeNode childTreeNode = makeTreeNode(children[i]);
                    // With the flag set and at least one child, the loop stops at the first child.
                    // Nothing is added and no populating event fires.
                    if (init) {
                        break;
                    }
                    label0:
                    {
                        if (children[i] instanceof ProjectFolderNode)
                        {
                            folderNode = (ProjectFolderNode)children[i];
                            // when only projects are shown, other folder nodes are left out
                            if (showProjectsOnly() && !(folderNode instanceof ObjectExplorerFolderBase)) {
                                break label0;
                            }
                            // Registering here is what routes this project's change events to
                            // actionEventPerformed.
                            if (folderNode.getProject() instanceof ProjectFolder) {
                                ((ProjectFolder)folderNode.getProject()).addCustomProjectListener(this);
                            }
                        }
                        // Children that are not folder nodes are always added.
                        addChildNode(treeNode, children, i, childTreeNode);
                    }
                    i++;
                } while (true);
            }
        }
        finally
        {
            setCursor(cursor);
            if (init || statusUpdator != null) {
                statusUpdator.popStatus();
            }
        }
    }

    protected StudioNode[] populateNodeExtensionsForProjects(StudioNode studioNode, StudioNode children[])
    {
        return children;
    }

    private void addChildNode(DefaultMutableTreeNode treeNode, StudioNode studioNodes[], int i, DefaultMutableTreeNode childTreeNode)
    {
        // The child is attached before the type-6 event, so handlers see it in the tree. An
        // exception is printed and does not stop the remaining children.
        treeNode.add(childTreeNode);
        try
        {
            fireNodeEvent(studioNodes[i], childTreeNode, 6);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    protected boolean showProjectsOnly()
    {
        // Subclasses return false to show every folder node.
        return true;
    }

    protected ExplorerRootNode getExplorerRoot()
    {
        return explorerRoot;
    }

    private ExplorerRootNode createExplorerRoot()
    {
        ExplorerRootNode rootNode = new ExplorerRootNode();
        // The root's user object is a new FolderManager folder named by the second decoded text.
        rootNode.setUserObject(FolderManager.createFolder(texts[1]));
        return rootNode;
    }

    public void showNode(StudioNode studioNode, boolean expandTree)
    {
        boolean init = initialized;
        // With the flag clear, a DocumentProjectNode is used unwrapped. Every other case passes
        // through createRootNode.
        if (!init && studioNode instanceof DocumentProjectNode)
        {
            userProjectNode = (BaseProjectNode)studioNode;
        }
        else
        {
            if (!init && studioNode instanceof DatabaseObject)
            {
                // A database object gets a node built by TreeNodeFactory for this explorer.
                userProjectNode = (BaseProjectNode)TreeNodeFactory.createNodeForObject((DatabaseObject)studioNode, this);
            }
            else if (!init && studioNode instanceof ProjectFolderNode)
            {
                ProjectFolderNode folderNode = (ProjectFolderNode)studioNode;
                // The tree shows the enclosing ProjectFolderImpl found by resolveProject, so
                // picking a subfolder shows its whole project.
                userProjectNode = (BaseProjectNode)TreeNodeFactory.createTreeNode(resolveProject(folderNode.getProject()), null, null);
            }
            else if (studioNode instanceof AbstractStudioNode)
            {
                // This is also the path for a DocumentProjectNode when the flag is set. A node
                // matching no branch wraps the previous userProjectNode.
                AbstractStudioNode abstractStudioNode = (AbstractStudioNode)studioNode;
                userProjectNode = (BaseProjectNode)TreeNodeFactory.createExplorerNode(abstractStudioNode.getLoginProfile(), this);
            }
            userProjectNode = createRootNode(userProjectNode);
        }
        // After the rebuild, the type-6 event targets the new node. If it throws, the error is
        // printed and listener registration still runs, which requires the node's project to be a
        // ProjectFolder.
        rebuildTree(getExplorerRoot(), userProjectNode);
        NodeEvent nodeEvent = new NodeEvent(this, 6);
        nodeEvent.treeNode = getExplorerRoot();
        try
        {
            userProjectNode.processEvent(nodeEvent);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        ((ProjectFolder)userProjectNode.getProject()).addCustomProjectListener(this);
        // With the flag set, the tree is expanded now only if the root is visible, whatever
        // expandTree says. With the flag clear: a visible root with expandTree expands later and
        // selects the root, a hidden root with expandTree expands now, and expandTree false does
        // nothing.
        boolean rootVisible = getTree().isRootVisible();
        if (init)
        {
            if (rootVisible)
                expandRecursively(getRootNode());
        } else if (rootVisible && expandTree)
        {
            expandAllAndSetSelection(getRootNode());
        } else if (expandTree)
        {
            expandRecursively(getRootNode());
        }
    }

    protected void select(TreeNode treeNode)
    {
        getTree().setSelectionPath(new TreePath(treeNode));
    }

    public void documentClosing()
    {
        // Type 8 goes to the node last shown, so showNode must have run first.
        NodeEvent nodeEvent = new NodeEvent(this, 8);
        nodeEvent.treeNode = getExplorerRoot();
        try
        {
            userProjectNode.processEvent(nodeEvent);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void expandRecursively(DefaultMutableTreeNode treeNode)
    {
        boolean init = initialized;
        // Nodes that don't allow children are skipped unless the flag is set. Each node is
        // expanded before its children are counted, so children loaded by expanding are walked
        // too.
        if (treeNode.getAllowsChildren() || init)
        {
            expand(treeNode);
            for (int i = 0; i < treeNode.getChildCount(); i++)
                expandRecursively((DefaultMutableTreeNode)treeNode.getChildAt(i));

        }
    }

    private ProjectItem resolveProject(ProjectItem projectItem)
    {
        boolean init = initialized;
        // Walks up through getParent until it reaches a ProjectFolderImpl; with the flag set, the
        // item itself is returned. For example, an item in folder B inside project A returns A
        // when A is a ProjectFolderImpl.
        if (!init && projectItem instanceof ProjectFolderImpl || init)
        {
            return projectItem;
        } else
        {
            return resolveProject(projectItem.getParent());
        }
    }

    public void expandAllAndSetSelection(final DefaultMutableTreeNode node)
    {
        // Deferred to the Swing event thread, so expansion and selection run after the current
        // tree changes finish.
        SwingUtilities.invokeLater(new Runnable() {

            public void run()
            {
                expandRecursively(node);
                select(node);
            }

        });
    }

    public void actionEventPerformed(CustomProjectEvent event)
    {
        boolean init = initialized;
        // With the flag clear and nothing selected, the tree is expanded and the root selected
        // instead of refreshing.
        BaseProjectNode selectedNode = (BaseProjectNode)getSelectedNode();
        if (!init && selectedNode == null) {
            expandAllAndSetSelection(getRootNode());
            return;
        }
        selectedNode.getChildren(true);
        fireNodeChanged((DefaultMutableTreeNode)getTree().getSelectionPath().getLastPathComponent());
        // With the flag set, the whole tree is also re-expanded and the root reselected after the
        // refresh.
        if (init) {
            expandAllAndSetSelection(getRootNode());
        }
    }

    public void hideRootNode()
    {
        getTree().setRootVisible(false);
    }

    public void setWorkspace(StudioWorkspace studioWorkspace)
    {
        this.workspace = studioWorkspace;
    }

    public void rebuildTree(DefaultMutableTreeNode treeNode, StudioNode studioNode)
    {
        // Property display is blocked before the rebuild. The catch only rethrows.
        setBlockDisplayOfProperties(true);
        try
        {
            super.rebuildTree(treeNode, studioNode);
        }
        catch (Throwable throwable)
        {
            throw throwable;
        }
    }

    public void expand(DefaultMutableTreeNode treeNode)
    {
        // Property display is blocked before each expansion, including every step of
        // expandRecursively.
        setBlockDisplayOfProperties(true);
        try
        {
            super.expand(treeNode);
        }
        catch (Throwable throwable)
        {
            throw throwable;
        }
    }

    protected ExplorerRootNode explorerRoot;
    /**
     * The node last built by showNode, reused by documentClosing.
     */
    protected BaseProjectNode userProjectNode;
    /**
     * Static and shared by all instances. Most methods copy it into a local named init before
     * branching.
     */
    public static boolean initialized;
    /**
     * Decoded when the class loads. The first text is the property key set to TRUE in the
     * constructor; the second names the root folder.
     */
    private static final String texts[] = { decode(""), decode("") };
}
