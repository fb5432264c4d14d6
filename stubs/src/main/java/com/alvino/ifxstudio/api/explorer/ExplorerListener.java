// Plain stand-in for the host IDE: is told what happens in an explorer.
package com.alvino.ifxstudio.api.explorer;

import com.alvino.ifxstudio.api.action.StudioAction;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

public interface ExplorerListener {
    void toolbarItemSelected(StudioExplorer source, DefaultMutableTreeNode node, StudioAction action);

    void popupMenuItemSelected(StudioExplorer source, DefaultMutableTreeNode node, StudioAction action);

    void nodePopulating(StudioExplorer source, DefaultMutableTreeNode node);

    void nodeMenuBuilt(StudioExplorer source, DefaultMutableTreeNode node, JPopupMenu menu);

    void nodeExpanding(StudioExplorer source, DefaultMutableTreeNode node);

    void nodeChanged(StudioExplorer source, DefaultMutableTreeNode node);
}
