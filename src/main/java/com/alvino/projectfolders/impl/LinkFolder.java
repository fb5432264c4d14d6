/*
 * Holds a link's source and target as read-only strings on top of the base project item.
 */
package com.alvino.projectfolders.impl;

/**
 * An entry that links two objects: its node carries the link's source and target.
 */
public class LinkFolder extends ProjectItem
{
	private String linkSource;
	private String linkTarget;

	public String getLinkSource()
	{
		return linkSource;
	}

	public String getLinkTarget()
	{
		return linkTarget;
	}
}
