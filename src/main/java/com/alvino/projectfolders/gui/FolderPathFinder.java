/*
 * Walks getParent links up from the folder and inserts each item at the front, so the topmost
 * ancestor comes first.
 */
package com.alvino.projectfolders.gui;

import com.alvino.projectfolders.api.ProjectFolder;
import com.alvino.projectfolders.api.ProjectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the chain of items from the root of all projects down to a folder.
 */
public class FolderPathFinder
{
    /** The items from the root (index 0) down to the folder (last). */
    public static List getPath(ProjectFolder folder)
    {
        List<ProjectItem> path = new ArrayList<ProjectItem>();
        // A folder with parent P whose parent R has no parent yields [R, P, folder].
        for (ProjectItem item = folder; item != null; item = item.getParent())
            path.add(0, item);
        return path;
    }
}
