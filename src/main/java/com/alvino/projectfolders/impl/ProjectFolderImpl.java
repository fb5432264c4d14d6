/*
 * Adds a connection location and kind to a folder and stores them as two extra attributes, so
 * every descriptor round-trips them along with its items.
 */
package com.alvino.projectfolders.impl;

import com.alvino.projectfolders.api.FolderNode;
import com.alvino.projectfolders.api.ProjectDescriptor;
import com.andrix.xml.AxmlNode;

/**
 * A project descriptor: a folder with the location (server) and kind (profile) of its connection;
 * its title is the host.
 */
public abstract class ProjectFolderImpl extends FolderImpl implements ProjectDescriptor
{
	static final String LOCATION_ATTR = "location";
	static final String KIND_ATTR = "kind";

	protected String location;
	protected String kind;

	protected ProjectFolderImpl(String name, FolderNode parent)
	{
		super(name, parent);
	}

	public String getLocation()
	{
		return location;
	}

	public String getKind()
	{
		return kind;
	}

	public AxmlNode createXML(AxmlNode parent)
	{
		AxmlNode node = super.createXML(parent);
		// Set after super.createXML, which has already appended the items; the attributes still go
		// on that same element.
		node.setAttribute(LOCATION_ATTR, getLocation());
		node.setAttribute(KIND_ATTR, getKind());
		return node;
	}

	public void loadXML(AxmlNode node)
	{
		super.loadXML(node);
		location = node.getAttribute(LOCATION_ATTR);
		kind = node.getAttribute(KIND_ATTR);
	}
}
