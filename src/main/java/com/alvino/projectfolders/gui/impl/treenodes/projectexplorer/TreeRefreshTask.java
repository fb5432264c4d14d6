/*
 * Runnable that asks a ProfileEntryNode's explorer to refresh that node's tree node, passing the
 * argument 0.
 */
package com.alvino.projectfolders.gui.impl.treenodes.projectexplorer;

class TreeRefreshTask implements Runnable {

	private final ProfileEntryNode node;

	TreeRefreshTask(ProfileEntryNode node) {
		this.node = node;
	}

	public void run() {
		node.getExplorer().refreshTree(node.getTreeNode(), 0);
	}

}
