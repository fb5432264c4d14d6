/*
 * Declares the connection a project's top folder gives the objects below it: the profile, server
 * and database names.
 */
package com.alvino.projectfolders.impl;

import com.alvino.projectfolders.api.ProjectFolder;

/**
 * The top folder of a project: it carries the connection of the objects below it.
 */
public interface ProjectRootFolder extends ProjectFolder
{
	public String getProfileName();

	public String getServerName();

	public String getDatabaseName();
}
