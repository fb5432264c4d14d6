/*
 * Wraps a ProfileEntryNode so that its reload() can be scheduled as a Runnable.
 */
package com.alvino.projectfolders.gui.impl.treenodes.projectexplorer;

class NodeReloadTask implements Runnable {

	private final ProfileEntryNode node;

	NodeReloadTask(ProfileEntryNode node) {
		this.node = node;
	}

	public void run() {
		node.reload();
	}

}
