/*
 * Shows the node's login profile node and its direct children in a tree inside an OK/Cancel
 * dialog, then turns the selected tree nodes into the list of database objects that add to project
 * accepts. collect walks the choices depth first, descending into all children when recursive, and
 * keeps each object once in the order met.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ObjectExplorerFolderBase;
import com.alvino.projectfolders.impl.ProjectNodeExtension;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Lets the user choose database objects of a folder node's profile.
 */
public class ObjectChooser
{
    /** Decides, as "add to project" does, which database objects a folder takes. */
    private static final ProjectNodeExtension ADD_TO_PROJECT = new ProjectNodeExtension();

    /** The chosen objects (with all objects below them when recursive), or null when cancelled. */
    public static List chooseObjects(ObjectExplorerFolderBase node, boolean recursive)
    {
        // Without a login profile or its studio node there is nothing to choose from, and null is
        // returned as for a cancel.
        StudioNode source = node.getLoginProfile() == null ? null : node.getLoginProfile().getStudioNode();
        if (source == null)
            return null;
        // The tree has only two levels; deeper objects are reached only through collect when
        // recursive is true.
        JTree tree = new JTree(treeOf(source));
        if (JOptionPane.showConfirmDialog(StudioApplication.getCurrentFrame(), new JScrollPane(tree),
                node.getCaption(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
            return null;
        // OK with nothing selected gives null paths, which yields an empty list rather than null.
        TreePath[] paths = tree.getSelectionPaths();
        StudioNode[] chosen = new StudioNode[paths == null ? 0 : paths.length];
        for (int i = 0; i < chosen.length; i++)
            chosen[i] = (StudioNode) ((DefaultMutableTreeNode) paths[i].getLastPathComponent()).getUserObject();
        return collect(chosen, recursive);
    }

    /** The node and its children. */
    private static DefaultMutableTreeNode treeOf(StudioNode source)
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(source);
        StudioNode[] children = source.getChildren(false);
        // A null child array leaves the root without children.
        for (int i = 0; children != null && i < children.length; i++)
            root.add(new DefaultMutableTreeNode(children[i]));
        return root;
    }

    /** The objects among the chosen nodes that add to project takes, with those below them when recursive. */
    static List collect(StudioNode[] chosen, boolean recursive)
    {
        List<StudioNode> objects = new ArrayList<StudioNode>();
        for (int i = 0; i < chosen.length; i++)
            collect(chosen[i], recursive, objects);
        return objects;
    }

    private static void collect(StudioNode node, boolean recursive, List<StudioNode> objects)
    {
        // A node is kept only if it is a DatabaseObject the extension accepts; contains uses
        // equals, so a node chosen twice or reached through two chosen parents is listed once.
        if (node instanceof DatabaseObject && ADD_TO_PROJECT.matchNode(node) && !objects.contains(node))
            objects.add(node);
        // Non-recursive calls stop after the node itself, and recursion enters only nodes that
        // allow children.
        if (!recursive || !node.allowsChildren())
            return;
        StudioNode[] children = node.getChildren(false);
        for (int i = 0; children != null && i < children.length; i++)
            collect(children[i], true, objects);
    }
}
