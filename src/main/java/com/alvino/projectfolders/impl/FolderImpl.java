/*
 * Implements a project folder as an ordered list of items plus a list of listeners. Items are
 * added one at a time or from explorer nodes, and each change can fire a ProjectEvent whose source
 * is the folder. createXML writes the folder's attributes followed by each item's element. loadXML
 * rebuilds the items by tag, choosing the item class from the tag or, for plain items, from a type
 * attribute. Two ProjectItem types meet here: the api interface used for items and the impl class,
 * named in full, used for plain entries.
 */
package com.alvino.projectfolders.impl;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.projectfolders.api.CustomProjectEvent;
import com.alvino.projectfolders.api.CustomProjectListener;
import com.alvino.projectfolders.api.Folder;
import com.alvino.projectfolders.api.FolderEntry;
import com.alvino.projectfolders.api.FolderNode;
import com.alvino.projectfolders.api.FolderRecord;
import com.alvino.projectfolders.api.ProjectFolder;
import com.alvino.projectfolders.api.ProjectFolderNode;
import com.alvino.projectfolders.api.ProjectItem;
import com.andrix.xml.AxmlNode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A folder of a project: its items in the order they were added, and the listeners that are told,
 * with the folder as event object, when items are added, removed or changed.
 */
public abstract class FolderImpl implements ProjectFolder, FolderNode
{
	static final String NAME_ATTR = "name";
	static final String TITLE_ATTR = "title";
	static final String DESCRIPTION_ATTR = "description";

	protected String name;
	protected String title;
	/**
	 * Starts empty, and setDescription maps null to empty, so callers such as the root node can
	 * use it without a null check.
	 */
	protected String description = "";
	protected ProjectItem parent;
	protected final List<ProjectItem> items = new ArrayList<ProjectItem>();
	/**
	 * Copy-on-write lets a listener add or remove listeners while an event is firing; each firing
	 * walks the list as it stood when the firing began.
	 */
	private final List<CustomProjectListener> listeners = new CopyOnWriteArrayList<CustomProjectListener>();

	protected FolderImpl(String name, FolderNode parent)
	{
		this.name = name;
		this.parent = parent;
	}

	/** The tag of the element that the folder writes. */
	protected abstract String getTag();

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description == null ? "" : description;
	}

	public ProjectItem getParent()
	{
		return parent;
	}

	public void setParent(ProjectItem parent)
	{
		this.parent = parent;
	}

	public List<ProjectItem> getItems()
	{
		// Returns a copy, so changes to the returned list don't reach the folder.
		return new ArrayList<ProjectItem>(items);
	}

	public Set getSubFolders()
	{
		// A linked set keeps item order and drops repeats.
		Set<ProjectFolder> folders = new LinkedHashSet<ProjectFolder>();
		for (ProjectItem item : items)
		{
			if (item instanceof ProjectFolder)
				folders.add((ProjectFolder) item);
		}
		return folders;
	}

	public Set<FolderNode> getChildren()
	{
		Set<FolderNode> folders = new LinkedHashSet<FolderNode>();
		for (ProjectItem item : items)
		{
			// Only items that are both folders and tree nodes count.
			if (item instanceof ProjectFolder && item instanceof FolderNode)
				folders.add((FolderNode) item);
		}
		return folders;
	}

	public Iterable getEntries()
	{
		return itemsOf(FolderEntry.class);
	}

	public Iterable getRecords()
	{
		return itemsOf(FolderRecord.class);
	}

	private List<ProjectItem> itemsOf(Class type)
	{
		List<ProjectItem> list = new ArrayList<ProjectItem>();
		for (ProjectItem item : items)
		{
			if (type.isInstance(item))
				list.add(item);
		}
		return list;
	}

	public void addItem(ProjectItem item, boolean notify)
	{
		// Duplicates are found with equals and are neither added nor reparented, but the event
		// still fires when notify is set.
		if (!items.contains(item))
		{
			items.add(item);
			item.setParent(this);
		}
		if (notify)
			fireEvent(CustomProjectEvent.OBJECT_ADDED);
	}

	public void removeItem(ProjectItem item)
	{
		items.remove(item);
		// Fires even when the item wasn't present.
		fireEvent(CustomProjectEvent.OBJECT_REMOVED);
	}

	public void removeSubFolder(Folder folder)
	{
		removeItem(folder);
	}

	/** Adds the nodes' items (database objects become entries), tells the listeners and saves. */
	public void addNodes(StudioNode[] nodes)
	{
		// Items are added without events so listeners are told only once; the whole state is then
		// saved.
		for (int i = 0; i < nodes.length; i++)
		{
			ProjectItem item = createItem(nodes[i]);
			if (item != null)
				addItem(item, false);
		}
		fireEvent(CustomProjectEvent.OBJECT_ADDED);
		FolderManager.getInstance().save();
	}

	/** The item for a node: a new entry for a database object, the own item of a project node. */
	protected ProjectItem createItem(StudioNode node)
	{
		// The database-object check runs first, so a node that is also a project node gets a new
		// entry. A node of neither kind gives null, and callers skip it.
		if (node instanceof DatabaseObject)
			return FolderManager.getInstance().createProjectItem((DatabaseObject) node, this);
		if (node instanceof ProjectFolderNode)
			return ((ProjectFolderNode) node).getProject();
		return null;
	}

	public void addCustomProjectListener(CustomProjectListener listener)
	{
		addNode(listener);
	}

	public void addNode(CustomProjectListener listener)
	{
		// Registering the same listener twice keeps one entry, so it is not called twice per
		// event.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeNode(CustomProjectListener listener)
	{
		listeners.remove(listener);
	}

	public void fireEvent(int type)
	{
		fireEvent(new ProjectEvent(this, type));
	}

	protected void fireEvent(CustomProjectEvent event)
	{
		for (CustomProjectListener listener : listeners)
			listener.actionEventPerformed(event);
	}

	public AxmlNode createXML(AxmlNode parent)
	{
		AxmlNode node = parent.addNode(getTag());
		node.setAttribute(NAME_ATTR, getName());
		node.setAttribute(TITLE_ATTR, getTitle());
		node.setAttribute(DESCRIPTION_ATTR, getDescription());
		for (ProjectItem item : items)
			item.createXML(node);
		return node;
	}

	public void loadXML(AxmlNode node)
	{
		setName(node.getAttribute(NAME_ATTR));
		setTitle(node.getAttribute(TITLE_ATTR));
		setDescription(node.getAttribute(DESCRIPTION_ATTR));
		// Items are loaded grouped by tag in this order. A saved folder with a url record before a
		// folder therefore comes back with the folder first.
		loadItems(node, LinkedFolder.TAG);
		loadItems(node, ChildLinkFolder.TAG);
		loadItems(node, UrlFolder.TAG);
		loadItems(node, com.alvino.projectfolders.impl.ProjectItem.nodeTag);
	}

	private void loadItems(AxmlNode node, String tag)
	{
		// Walks every child with the tag in turn, starting from the first. Nothing is cleared
		// beforehand, so loading into a filled folder appends.
		for (AxmlNode child = node.getChildByTag(tag); child != null; child = node.getChildByTag(tag, child))
		{
			ProjectItem item = newItem(tag, child);
			item.loadXML(child);
			addItem(item, false);
		}
	}

	private ProjectItem newItem(String tag, AxmlNode child)
	{
		if (tag.equals(LinkedFolder.TAG))
			return new LinkedFolder(null, this);
		if (tag.equals(ChildLinkFolder.TAG))
			return new ChildLinkFolder(null, this);
		if (tag.equals(UrlFolder.TAG))
			return new UrlFolder(null, this);
		// For plain items the type attribute picks the class: 23 gives a constraint, 22 a table, 3
		// a schema, 2 a view, and anything else the base item.
		switch (child.getAttributeInt(com.alvino.projectfolders.impl.ProjectItem.typeAttr))
		{
			case 23:
				return new ConstraintDefinition();
			case 22:
				return new DatabaseTable();
			case 3:
				return new DatabaseSchema();
			case 2:
				return new DatabaseView();
			default:
				return new com.alvino.projectfolders.impl.ProjectItem();
		}
	}

	public String toString()
	{
		// May be null for a folder whose name was never set.
		return getName();
	}
}
