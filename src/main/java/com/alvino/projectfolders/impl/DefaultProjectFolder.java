/*
 * Builds the top of the project tree from FolderManager's descriptors. It makes itself the parent
 * of each descriptor and registers a forwarder on each, so every descriptor's events are fired
 * again to this folder's listeners.
 */
package com.alvino.projectfolders.impl;

import com.alvino.projectfolders.api.CustomProjectEvent;
import com.alvino.projectfolders.api.ProjectDescriptor;

/**
 * The root of all projects: it holds the descriptors that the folder manager keeps and passes their events on.
 */
public class DefaultProjectFolder extends ProjectFolderImpl
{
	/**
	 * Field initialisers run before the constructor body, so the forwarder exists by the time load
	 * registers it.
	 */
	private final ProjectEventForwarder forwarder = new ProjectEventForwarder(this);

	public DefaultProjectFolder()
	{
		super(null, null);
		load();
	}

	protected String getTag()
	{
		return ProjectFolder.FOLDER_TAG;
	}

	private void load()
	{
		// Clearing first keeps a refresh from listing the descriptors twice.
		items.clear();
		ProjectDescriptor[] folders = FolderManager.getInstance().getFolders();
		for (int i = 0; i < folders.length; i++)
		{
			items.add(folders[i]);
			folders[i].setParent(this);
			folders[i].addCustomProjectListener(forwarder);
		}
	}

	/** Reads the descriptors again and tells the listeners. */
	public void refresh()
	{
		load();
		fireEvent(CustomProjectEvent.OBJECT_ADDED);
	}

	void handleEvent(CustomProjectEvent event)
	{
		fireEvent(event);
	}
}
