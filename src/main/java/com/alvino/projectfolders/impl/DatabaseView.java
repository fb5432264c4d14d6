/*
 * Records a view as a project item with its name and a materialized flag, both stored as
 * attributes on the base element.
 */
package com.alvino.projectfolders.impl;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.projectfolders.api.FolderNode;
import com.andrix.xml.AxmlNode;

/**
 * An entry for a view (type 2), with the data its node is created from.
 */
public class DatabaseView extends ProjectItem
{
	static final String VIEW_ATTR = "view";
	static final String MATERIALIZED_ATTR = "materialized";

	private String viewName;
	private boolean materialized;

	public DatabaseView(DatabaseObject obj, FolderNode parent)
	{
		super(obj, parent);
		// The view name comes from the database object; materialized starts false and only loadXML
		// sets it.
		viewName = obj.getName();
	}

	DatabaseView()
	{
	}

	public String getViewName()
	{
		return viewName;
	}

	public boolean isMaterialized()
	{
		return materialized;
	}

	public AxmlNode createXML(AxmlNode parent)
	{
		AxmlNode node = super.createXML(parent);
		node.setAttribute(VIEW_ATTR, viewName);
		node.setAttribute(MATERIALIZED_ATTR, String.valueOf(materialized));
		return node;
	}

	public void loadXML(AxmlNode node)
	{
		super.loadXML(node);
		viewName = node.getAttribute(VIEW_ATTR);
		// A missing attribute, or any value other than "true", leaves the flag false.
		materialized = Boolean.parseBoolean(node.getAttribute(MATERIALIZED_ATTR));
	}
}
