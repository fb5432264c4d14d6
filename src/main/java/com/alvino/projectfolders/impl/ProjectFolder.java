/*
 * Represents one profile's project, written under the profile tag.
 */
package com.alvino.projectfolders.impl;

import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.projectfolders.api.FolderNode;

/**
 * The project of one login profile.
 */
public class ProjectFolder extends ProjectFolderImpl
{
	public static String FOLDER_TAG = "profile";

	public ProjectFolder()
	{
		this(null, null);
	}

	public ProjectFolder(String name, FolderNode parent)
	{
		super(name, parent);
	}

	protected String getTag()
	{
		return FOLDER_TAG;
	}

	/** Binds the project to the profile: server, host (read as the registry reads it) and profile name. */
	public void setProfile(LoginProfile profile)
	{
		// Name and items are left as they are; only the server, the host title and the profile
		// name change.
		location = profile.getServerName();
		setTitle(profile.getParameterValue(ProjectRegistry.profileParameter));
		kind = profile.getProfileName();
	}
}
