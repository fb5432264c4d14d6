/*
 * Runnable queued by BaseProjectNode.scheduleRefresh that rebuilds a node's explorer subtree on
 * the Swing thread and restores its expansion.
 */
package com.alvino.projectfolders.gui.impl.treenodes;

import com.alvino.ifxstudio.api.explorer.StudioExplorer;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

	class ExpandNodeTask implements Runnable {

		private final BaseProjectNode node;
		private final BaseProjectNode baseNode;

		ExpandNodeTask(BaseProjectNode node, BaseProjectNode baseNode) {
			this.node = node;
			this.baseNode = baseNode;
		}

		@Override
		public void run() {
			// A node detached by event type 8 has no explorer, so the task ends without touching
			// the tree.
			if(node.getExplorer()==null)
				return;
			
			// Expansion is read before rebuildTree so it can be restored afterwards; a collapsed
			// node stays collapsed.
			boolean expanded = node.getExplorer().getTree()
					.isExpanded(new TreePath(node.getTreeNode()));
			

			node.getExplorer().rebuildTree(node.getTreeNode(),
					baseNode);

			if (expanded)
				node.getExplorer().expand(node.getTreeNode());
		

		}

	}
