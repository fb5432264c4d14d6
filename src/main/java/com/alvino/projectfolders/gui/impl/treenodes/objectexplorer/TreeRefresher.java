/*
 * Runnable that has the node's explorer redraw the whole tree starting from the node's root node.
 * It clears the node's refreshing flag in a finally block, so the flag is reset even when
 * refreshTree throws.
 */
package com.alvino.projectfolders.gui.impl.treenodes.objectexplorer;

import com.alvino.ifxstudio.api.explorer.StudioExplorer;

class TreeRefresher
        implements Runnable {

    private final TreeNodeBase node;

    TreeRefresher(TreeNodeBase node) {
        this.node = node;
    }

    public void run()
    {
        StudioExplorer explorer = node.getExplorer();
        if(ObjectExplorerFolderBase.guard!=0) {
            try {
                explorer.refreshTree(node.getRootNode(), 0);
            }
            finally {
                node.setRefreshing(false);
            }
        }
        else {
            // In this branch a missing explorer ends the run before the refreshing flag is
            // touched.
            if(explorer==null)
                return;
            try {
                // The flag is raised before the refresh starts and cleared after it ends, so it
                // covers the whole redraw.
                node.setRefreshing(true);
                explorer = node.getExplorer();

                explorer.refreshTree(node.getRootNode(), 0);
            }
            finally {
                node.setRefreshing(false);
            }
        }
    }
}
