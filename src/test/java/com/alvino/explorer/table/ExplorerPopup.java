/*
 * Opens the explorer tree's popup on a given node with a synthetic right click on the event
 * thread, then finds the menu item for an action code. The popup lists the node's own actions
 * first, followed by the actions of each matched node extension in the order that ExtensionManager
 * returns them. The menu index is therefore worked out from those action arrays rather than from
 * the menu's text.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.explorer.BasicStudioExplorer;
import com.alvino.ifxstudio.api.explorer.NodeExtension;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.ExtensionManager;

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
        // Passing a null extension searches only the node's own actions, which start at menu index
        // 0.
        return item(explorer, treeNode, null, code);
    }

    /** The popup's item for the action of the code that the node extension (null: the node itself) adds. */
    public static JMenuItem item(BasicStudioExplorer explorer, DefaultMutableTreeNode treeNode,
        NodeExtension extension, int code)
        throws Exception
    {
        final JTree tree = explorer.getTree();
        final TreePath path = new TreePath(treeNode.getPath());
        // Scrolling and pressing must run on the event thread, and invokeAndWait returns only once
        // the popup is open and its selection path is set.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                tree.scrollPathToVisible(path);
                Rectangle bounds = tree.getPathBounds(path);
                // A button-3 press marked as a popup trigger, 5 pixels inside the node's row,
                // opens the popup the same way a real right click does.
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
                    bounds.x + 5, bounds.y + 5, 1, true, MouseEvent.BUTTON3));
            }
        });
        // The popup is the first element of the selected menu path. Clearing that path right after
        // closes the popup, but the component keeps its items for lookup.
        JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        MenuSelectionManager.defaultManager().clearSelectedPath();
        StudioNode node = (StudioNode) treeNode.getUserObject();
        StudioAction[] actions = node.getCustomActions();
        int offset = 0;
        if (extension != null)
        {
            // the extensions' items follow the node's own, in the order that the host matches them
            offset = actions == null ? 0 : actions.length;
            NodeExtension[] matched = ExtensionManager.matchNodeExtensions(explorer, node);
            // The given extension must be among the matched ones, or the loop runs past the array
            // and throws.
            for (int i = 0; matched[i] != extension; i++)
                offset += matched[i].getCustomActions(node) == null ? 0 : matched[i].getCustomActions(node).length;
            actions = extension.getCustomActions(node);
        }
        // A null entry is skipped, yet i still counts it, so each action keeps the menu position
        // of its slot.
        for (int i = 0; i < actions.length; i++)
            if (actions[i] != null && actions[i].getCode() == code)
                return (JMenuItem) popup.getComponent(offset + i);
        // Reaching here means no action in the chosen array has the code.
        throw new AssertionError("no action " + code);
    }
}
