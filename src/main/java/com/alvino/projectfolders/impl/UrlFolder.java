/*
 * Records a URL as a folder entry and stores it as one href attribute. Its name is the last path
 * segment. Two records with the same URL text count as equal, which lets FolderImpl skip a
 * duplicate.
 */
package com.alvino.projectfolders.impl;

import com.alvino.projectfolders.api.FolderNode;
import com.alvino.projectfolders.api.FolderRecord;
import com.alvino.projectfolders.api.ProjectItem;
import com.alvino.projectfolders.api.UrlProjectItem;
import com.andrix.xml.AxmlNode;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A record of a folder: a file, a directory or a URL.
 */
public class UrlFolder implements UrlProjectItem, FolderRecord
{
	static final String TAG = "url";
	static final String URL_ATTR = "href";

	private URL url;
	private ProjectItem parent;

	public UrlFolder(URL url, FolderNode parent)
	{
		this.url = url;
		this.parent = parent;
	}

	public URL getUrl()
	{
		return url;
	}

	/** The last part of the URL's path. */
	public String getName()
	{
		// Example: "file:/data/reports/" has the path "/data/reports/"; the trailing slash is
		// dropped and "reports" is returned. A path of "/" leaves an empty name, so the full URL
		// text is used instead.
		String path = url.getPath();
		if (path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		String name = path.substring(path.lastIndexOf('/') + 1);
		return name.length() > 0 ? name : url.toString();
	}

	public ProjectItem getParent()
	{
		return parent;
	}

	public void setParent(ProjectItem parent)
	{
		this.parent = parent;
	}

	public AxmlNode createXML(AxmlNode parent)
	{
		AxmlNode node = parent.addNode(TAG);
		node.setAttribute(URL_ATTR, url.toString());
		return node;
	}

	public void loadXML(AxmlNode node)
	{
		try
		{
			// On a malformed value the stack trace is printed and url keeps its earlier value,
			// which is null for a record created by FolderImpl's loader.
			url = new URL(node.getAttribute(URL_ATTR));
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
	}

	public boolean equals(Object obj)
	{
		// Compares the URL text rather than using URL.equals, which may resolve host names;
		// hashCode uses the same text so the two agree.
		return obj instanceof UrlFolder && ((UrlFolder) obj).url.toString().equals(url.toString());
	}

	public int hashCode()
	{
		return url.toString().hashCode();
	}
}
