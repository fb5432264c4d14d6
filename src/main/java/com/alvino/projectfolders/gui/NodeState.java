/*
 * Mutable holder that pairs a StudioNode with a selection flag starting at false, changeable only
 * through protected accessors.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.explorer.StudioNode;

public class NodeState {
	
	private StudioNode node;
	private Boolean selected=false;

	protected Boolean getSelected() {
		return selected;
	}

	protected void setSelected(Boolean selected) {
		this.selected = selected;
	}

	protected StudioNode getNode() {
		return node;
	}

	protected void setNode(StudioNode node) {
		this.node = node;
	}

}
