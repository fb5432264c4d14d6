/*
 * Maps a selected explorer node to the ProjectFolder that new items go into: a project node yields
 * its project's parent when that is a LinkedFolder, and a database object yields the child folder
 * of its profile's project whose database name matches, created and added when no child matches.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.projectfolders.api.FolderNode;
import com.alvino.projectfolders.api.ProjectDescriptor;
import com.alvino.projectfolders.api.ProjectFolder;
import com.alvino.projectfolders.api.ProjectFolderNode;
import com.alvino.projectfolders.api.ProjectItem;
import com.alvino.projectfolders.impl.ChildLinkFolder;
import com.alvino.projectfolders.impl.FolderManager;
import com.alvino.projectfolders.impl.LinkedFolder;

/**
 * Finds the folder that nodes are attached to.
 */
public class NodeResolver
{
    /**
     * The folder that holds a project node's item; for a database object, the folder of its database
     * in the project of its profile, made when it is missing. Null when there is none.
     */
    public static ProjectFolder resolveFolder(StudioNode node)
    {
        if (node instanceof ProjectFolderNode)
        {
            // Only a LinkedFolder parent counts; any other parent, including null, gives null.
            ProjectItem parent = ((ProjectFolderNode) node).getProject().getParent();
            return parent instanceof LinkedFolder ? (ProjectFolder) parent : null;
        }
        if (!(node instanceof DatabaseObject))
            return null;
        DatabaseObject object = (DatabaseObject) node;
        FolderManager manager = FolderManager.getInstance();
        ProjectDescriptor project = manager.getOrCreateProfileFolder(object.getAccessor().getSession().getProfile());
        String database = object.getDatabase();
        // String.valueOf turns null into "null", so a null database matches a folder whose
        // database name is null.
        for (FolderNode child : project.getChildren())
        {
            if (child instanceof ChildLinkFolder
                    && String.valueOf(database).equals(String.valueOf(((ChildLinkFolder) child).getDatabaseName())))
                return (ProjectFolder) child;
        }
        // The new folder is named after the database and added under the project with
        // notification.
        FolderNode folder = manager.createItem(database, (FolderNode) project, database);
        project.addItem(folder, true);
        return (ProjectFolder) folder;
    }

    /** The folder of the first node. */
    public static ProjectFolder resolveFolder(StudioNode[] nodes)
    {
        // Only the first node decides; an empty array throws ArrayIndexOutOfBoundsException.
        return resolveFolder(nodes[0]);
    }
}
