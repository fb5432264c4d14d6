/*
 * Forwards explorer callbacks to the owning ProjectDocument. Popup menu selections and node
 * changes both go to handleNodeEvent with the source explorer and tree node. Toolbar, population,
 * menu-building and expansion callbacks do nothing.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.explorer.ExplorerListener;
import com.alvino.ifxstudio.api.explorer.StudioExplorer;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

class ExplorerEventHandler implements ExplorerListener{
	final private ProjectDocument owner;
	ExplorerEventHandler(ProjectDocument owner){
		this.owner=owner;
	}

 

	@Override
	public void toolbarItemSelected(StudioExplorer source,
			DefaultMutableTreeNode node, StudioAction action) {
		//do nothing
	}

	@Override
	public void popupMenuItemSelected(StudioExplorer source,
			DefaultMutableTreeNode node, StudioAction action) {
		// A popup choice is handled the same way as a node change; the chosen action is not passed
		// on, so handleNodeEvent sees only the explorer and the node.
		owner.handleNodeEvent(source, node);
	}

	@Override
	public void nodePopulating(StudioExplorer source, DefaultMutableTreeNode node) {
		//do nothing
	}

	@Override
	public void nodeMenuBuilt(StudioExplorer source,
			DefaultMutableTreeNode node, JPopupMenu menu) {
		//do nothing
	} 

	@Override
	public void nodeExpanding(StudioExplorer source, DefaultMutableTreeNode node) {
		//do nothing
		
	}

	@Override
	public void nodeChanged(StudioExplorer source, DefaultMutableTreeNode node) {
		owner.handleNodeEvent(source, node);
		
	} 
	

}
