/*
 * Turns a project node whose project is a URL item into an object-explorer tree node under the
 * given filter node. It copies the original node's properties onto the new node.
 */
package com.alvino.projectfolders.gui.impl.treenodes.projectexplorer;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.projectfolders.api.ProjectFolderNode;
import com.alvino.projectfolders.api.UrlProjectItem;
import com.alvino.projectfolders.gui.impl.treenodes.BaseProjectNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.TreeNodeBase;

public class UrlProjectNode extends TreeNodeBase {

    protected static StudioAction[] toolbarActions =
            new StudioAction[] {addFolderAction, addFileAction, renameFolderAction, removeFolderAction};

    public UrlProjectNode(BaseProjectNode node, ProjectFolderNode filterNode) {

        // The cast throws ClassCastException when the node's project isn't a UrlProjectItem.
        super((UrlProjectItem)node.getProject(), filterNode);

        putProperties(node.getProperties());

    }

    /**
     * Delegates to the superclass, so the actions shown are the inherited ones.
     */
    public StudioAction[] getCustomActions() {
        return super.getCustomActions();
    }


}
