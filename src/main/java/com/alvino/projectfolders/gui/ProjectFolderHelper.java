/*
 * Detaches a folder from its parent when that parent is a FolderImpl, then saves all folders; with
 * any other parent, or none, nothing changes and nothing is saved.
 */
package com.alvino.projectfolders.gui;

import com.alvino.projectfolders.api.ProjectFolder;
import com.alvino.projectfolders.impl.FolderImpl;
import com.alvino.projectfolders.impl.FolderManager;

/**
 * Changes to the folder tree.
 */
public class ProjectFolderHelper
{
    /** Takes the folder out of its parent folder, which tells its listeners, and saves. */
    public static void unlinkFolder(ProjectFolder folder)
    {
        if (!(folder.getParent() instanceof FolderImpl))
            return;
        ((FolderImpl) folder.getParent()).removeItem(folder);
        FolderManager.getInstance().save();
    }
}
