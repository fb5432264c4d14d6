/*
 * Renders table cells through one shared DefaultTableCellRenderer. A StudioNode shows its caption
 * and icon; any other value shows its string with no icon. Node extensions that ExtensionManager
 * matches against the explorer given to setExplorer may replace the node icon.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.explorer.NodeExtension;
import com.alvino.ifxstudio.api.explorer.StudioExplorer;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.workspace.ExtensionManager;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class NodeCellRenderer implements TableCellRenderer {

    StudioExplorer explorer;
    protected DefaultTableCellRenderer defaultRenderer;
    /**
     * Holds the last rendered node; each StudioNode cell overwrites it.
     */
    protected StudioNode node;

    public NodeCellRenderer() {
        defaultRenderer = new DefaultTableCellRenderer();
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
        // A null value becomes an empty string, so the toString call below cannot fail and the
        // cell shows blank.
        if (value == null)
            value = "";

        JLabel c;


        if (value instanceof StudioNode) {
            node = (StudioNode) value;
            String title = node.getCaption();
            c = (JLabel) defaultRenderer.getTableCellRendererComponent(table, title,
                isSelected, hasFocus, row, column);

            c.setIcon(node.getIcon(0));

            // Node Extension Icon
            NodeExtension[] ext = ExtensionManager.matchNodeExtensions(getExplorer(), node);
            if (ext != null) {
                // Each extension receives the node and its base icon, and the last non-null result
                // wins: results A, null, B end with B.
                for (int i = 0, imax = ext.length; i < imax; i++) {
                    Icon extIcon = ext[i].getIcon(node, node.getIcon(0),
                        0);
                    if (extIcon != null)
                        c.setIcon(extIcon);
                }
            }
        } else {
            c = (JLabel) defaultRenderer
                .getTableCellRendererComponent(table, value.toString(), isSelected, hasFocus,
                    row, column);
            // Clears the icon, because the shared label may still carry one from an earlier node
            // cell.
            c.setIcon(null);
        }
        return c;
    }

    protected StudioExplorer getExplorer() {
        return explorer;
    }

    protected void setExplorer(StudioExplorer explorer) {
        this.explorer = explorer;
    }
}
