/*
 * Represents a nested project folder written under the folder tag. Its label is its title, and
 * explorer nodes are attached through the base class's item creation.
 */
package com.alvino.projectfolders.impl;

import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.projectfolders.api.FolderNode;
import com.alvino.projectfolders.api.ProjectItem;

/**
 * A folder inside a project; nodes are attached to it as items.
 */
public class LinkedFolder extends FolderImpl
{
	static final String TAG = "folder";

	public LinkedFolder(String label, FolderNode parent)
	{
		super(label, parent);
	}

	protected String getTag()
	{
		return TAG;
	}

	public void setLabel(String label)
	{
		setTitle(label);
	}

	/** Adds the node's item and tells the listeners; saves when asked. */
	public void attachNode(StudioNode node, boolean save)
	{
		ProjectItem item = createItem(node);
		// A node that yields no item fires no event; a duplicate item still fires one.
		if (item != null)
			addItem(item, true);
		if (save)
			FolderManager.getInstance().save();
	}

	public void attachNodes(StudioNode[] nodes)
	{
		// Unlike attachNode, this always saves, through addNodes.
		addNodes(nodes);
	}
}
