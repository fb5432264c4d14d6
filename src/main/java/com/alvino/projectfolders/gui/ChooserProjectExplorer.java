/*
 * A CustomProjectExplorer with the explorer toolbar hidden. It wraps the shown node in a
 * ChooserBaseNode instead of a DocumentProjectNode, so the node passed to createRootNode must be
 * an ExplorerGroup.
 */
package com.alvino.projectfolders.gui;

import com.alvino.projectfolders.gui.impl.treenodes.BaseProjectNode;
import com.alvino.projectfolders.gui.impl.treenodes.chooser.ChooserBaseNode;
import com.alvino.projectfolders.gui.impl.treenodes.objectexplorer.ExplorerGroup;

public class ChooserProjectExplorer extends CustomProjectExplorer
{
    public ChooserProjectExplorer()
    {
        super();
        getExplorerToolBar().setVisible(false);
    }

    protected BaseProjectNode createRootNode(BaseProjectNode root)
    {
        return new ChooserBaseNode((ExplorerGroup)root, null);
    }

}
