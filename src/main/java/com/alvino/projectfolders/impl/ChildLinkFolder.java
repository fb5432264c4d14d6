/*
 * Stores a project-level folder that reads its connection details from its parent. Profile and
 * server come from the enclosing project descriptor, and the database and linked names are both
 * the folder's title. It is written and read under the project tag.
 */
package com.alvino.projectfolders.impl;

import com.alvino.projectfolders.api.FolderNode;
import com.alvino.projectfolders.api.ProjectDescriptor;

/**
 * A top-level folder of a profile's project, linked to one database of the profile: its label.
 */
public class ChildLinkFolder extends LinkedFolder implements ProjectRootFolder
{
	static final String TAG = "project";

	public ChildLinkFolder(String name, FolderNode parent)
	{
		super(name, parent);
	}

	protected String getTag()
	{
		return TAG;
	}

	private ProjectDescriptor getDescriptor()
	{
		// Returns null when the parent isn't a descriptor, so kind, profile name and server name
		// are then null as well.
		return getParent() instanceof ProjectDescriptor ? (ProjectDescriptor) getParent() : null;
	}

	/** The profile of the project. */
	public String getKind()
	{
		return getDescriptor() == null ? null : getDescriptor().getKind();
	}

	public String getProfileName()
	{
		return getKind();
	}

	public String getServerName()
	{
		return getDescriptor() == null ? null : getDescriptor().getLocation();
	}

	public String getLinkedName()
	{
		return getTitle();
	}

	public String getDatabaseName()
	{
		return getTitle();
	}
}
