/*
 * Read access to a folder's three kinds of content and its description, plus removal of a
 * sub-folder; CostModel casts each element of getSubFolders to Folder.
 */
package com.alvino.projectfolders.api;

import java.util.Set;

/**
 * A folder: its sub-folders, its entries (database objects) and its records (files and URLs).
 */
public interface Folder extends ProjectItem
{
    public Set getSubFolders();

    public Iterable getEntries();

    public Iterable getRecords();

    public String getDescription();

    public void removeSubFolder(Folder folder);
}
