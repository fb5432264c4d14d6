/*
 * A DefaultMutableTreeNode without a user object, told apart from other tree nodes only by its
 * class.
 */
package com.alvino.projectfolders.gui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The root tree node of a project explorer.
 */
public class ExplorerRootNode extends DefaultMutableTreeNode
{
    public ExplorerRootNode()
    {
    }
}
