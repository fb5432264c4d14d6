/*
 * Extends Folder with listener registration, adding items and typed views of its child folders and
 * items.
 */
package com.alvino.projectfolders.api;

import java.util.List;
import java.util.Set;

/**
 * A folder of a project that tells its listeners when items are added, removed or changed;
 * the event object is the folder itself.
 */
public interface ProjectFolder extends Folder
{
    public void addCustomProjectListener(CustomProjectListener listener);

    public void addNode(CustomProjectListener listener);

    public void removeNode(CustomProjectListener listener);

    /**
     * notify chooses whether listeners hear of the addition; NodeResolver passes true.
     */
    public void addItem(ProjectItem item, boolean notify);

    public String getTitle();

    public Set<FolderNode> getChildren();

    public List<ProjectItem> getItems();
}
