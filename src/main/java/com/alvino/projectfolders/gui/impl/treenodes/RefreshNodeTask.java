/*
 * Runnable that keeps a node's expanded state across an explorer refresh, reading explorer and
 * node from its BaseProjectNode owner when it runs rather than when it is built.
 */
package com.alvino.projectfolders.gui.impl.treenodes;

import com.alvino.ifxstudio.api.explorer.StudioExplorer;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Refreshes the owner's tree node in the explorer and expands it again
 * if it was expanded before.
 */
class RefreshNodeTask implements Runnable 
{

	private final BaseProjectNode owner;

	RefreshNodeTask(final BaseProjectNode baseProjectNode)
	{
		super();
		this.owner = baseProjectNode;
	}

	
	public void run() 
	{
		// When BaseProjectNode.enabled is true, the null check and the refresh are skipped and run
		// goes straight to expand.
		final boolean stop = BaseProjectNode.enabled;
		StudioExplorer explorer = this.owner.getExplorer();
		if (!stop)
		{
			if (explorer != null) 
			{
				explorer = this.owner.getExplorer();
			} 
			else 
			{
				return;
			}
		}
		// Read before refreshNode, so the state from before the refresh decides whether to expand
		// again.
		final boolean expanded = explorer.getTree().isExpanded(new TreePath(this.owner.getTreeNode()));
		explorer = this.owner.getExplorer();
		DefaultMutableTreeNode node = this.owner.getTreeNode();
		if (!stop)
		{
			explorer.refreshNode(node, 0);
			if (!expanded){
				return;
			}
			explorer = this.owner.getExplorer();
			node = this.owner.getTreeNode();
		}
		explorer.expand(node);
	}
}
