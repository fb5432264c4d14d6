package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.explorer.BasicStudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** The explorer's popup menu, as a right click on a tree node shows it. */
public class ExplorerPopup
{
    /** The popup's item for the node's own action of the code; the popup is closed again. */
    public static JMenuItem item(BasicStudioExplorer explorer, DefaultMutableTreeNode treeNode, int code)
        throws Exception
    {
        final JTree tree = explorer.getTree();
        final TreePath path = new TreePath(treeNode.getPath());
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                tree.scrollPathToVisible(path);
                Rectangle bounds = tree.getPathBounds(path);
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
                    bounds.x + 5, bounds.y + 5, 1, true, MouseEvent.BUTTON3));
            }
        });
        JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        MenuSelectionManager.defaultManager().clearSelectedPath();
        StudioAction[] actions = ((StudioNode) treeNode.getUserObject()).getCustomActions();
        for (int i = 0; i < actions.length; i++)
            if (actions[i] != null && actions[i].getCode() == code)
                return (JMenuItem) popup.getComponent(i);
        throw new AssertionError("no action " + code);
    }
}
