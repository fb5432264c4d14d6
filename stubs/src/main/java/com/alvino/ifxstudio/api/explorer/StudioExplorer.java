// Plain stand-in for the host IDE: an explorer tree of a workspace.
package com.alvino.ifxstudio.api.explorer;

import com.alvino.ifxstudio.api.workspace.StudioWorkspace;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public interface StudioExplorer {
    JTree getTree();

    StudioWorkspace getWorkspace();

    Component getComponent();

    void expand(DefaultMutableTreeNode treeNode);

    void rebuildTree(DefaultMutableTreeNode treeNode, StudioNode node);

    void refreshNode(DefaultMutableTreeNode treeNode, int detail);

    /** Reads the tree below the tree node again. */
    void refreshTree(DefaultMutableTreeNode treeNode, int detail);
}
