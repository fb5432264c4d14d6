/*
 * Renders table cells that hold an Icon array through a single IconStripPanel, reused for every
 * cell. The panel takes its icons from the cell value. A gray line above and below marks rows that
 * the panel's cell reports as checked.
 */
package com.alvino.qbuild.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class IconCellRenderer implements TableCellRenderer {

    IconStripPanel iconPanel;
    private final GraphCellTablePanel panel;

    IconCellRenderer(GraphCellTablePanel panel) {
        this.panel = panel;
        this.iconPanel = new IconStripPanel();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        boolean flag = TableVertex.flag;
        boolean sel = (value instanceof Icon[]);
        // With TableVertex.flag clear, a value that is not an icon array returns null instead of a
        // component. With the flag set, the icons are left unchanged and the border always ends up
        // null.
        if (!flag) {
            if (!sel) {
                return null;
            }
            iconPanel.setIcons((Icon[]) value);
            // From here sel no longer means the value holds icons; it means the row is checked.
            sel = GraphCellTablePanel.getCell(panel).isRowChecked(row);
        }
        if (sel) {
            // The matte border is 1 pixel at the top and bottom and 0 at the sides.
            iconPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.gray));
            if (flag) {
                iconPanel.setBorder(null);
            }
        } else {
            iconPanel.setBorder(null);
        }
        return iconPanel;
    }
}
