/*
 * Explorer extension that applies to every explorer but only to database objects with type code
 * 10. For such a parent it keeps the default children and appends one project folder node built by
 * TreeNodeFactory for the active explorer.
 */
package com.alvino.projectfolders.impl;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.ExplorerExtension;
import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.projectfolders.api.ProjectFolderNode;
import com.alvino.projectfolders.gui.impl.treenodes.TreeNodeFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProjectExplorerExtension implements ExplorerExtension {

    public ProjectExplorerExtension() {
    }

    public String getDescription() {
        return description;
    }

    public boolean matchExplorer(StudioExplorer explorer) {
        return true;
    }

    public boolean matchNode(StudioNode node) {
        if (node instanceof DatabaseObject) {
            DatabaseObject dbo = (DatabaseObject) node;
            // Any other type code, and any node that is not a DatabaseObject, is rejected.
            return (dbo.getType() == 10);
        }
        else {
            return false;
        }
    }

    /**
     * A null parent returns the defaults unchanged. Otherwise the parent is cast to
     * DatabaseObject, relying on matchNode's filter, and a null factory result adds nothing. With
     * 3 default children and a created node, 4 nodes come back.
     */
    public StudioNode[] overrideChildren(StudioNode parent, StudioNode[] defaultChildren) {
        if (parent == null) {
            return defaultChildren;
        }
        List result = new ArrayList();
        if (defaultChildren != null) {
            result.addAll(Arrays.asList(defaultChildren));
        }

        ProjectFolderNode newNode = TreeNodeFactory.createNodeForObject((DatabaseObject) parent, StudioApplication
                .getCurrentWorkspace().getActiveExplorer());
        if (newNode != null) {
            result.add(newNode);
        }

        return (StudioNode[]) result.toArray(new StudioNode[0]);
    }

    public StudioNode overrideNode(StudioNode defaultNode) {
        return defaultNode;
    }

    /**
     * Returned as-is by getDescription.
     */
    private static String description = "".intern();

}
