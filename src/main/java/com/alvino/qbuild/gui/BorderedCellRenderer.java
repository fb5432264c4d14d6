/*
 * Wraps another table cell renderer and puts a grey line above and below every cell in a row that
 * the panel's cell reports as checked. On all other rows it clears the border. The delegate paints
 * the cell first, and the border is chosen again on each render call.
 */
package com.alvino.qbuild.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class BorderedCellRenderer implements TableCellRenderer {

    private final GraphCellTablePanel panel;
    private final TableCellRenderer delegate;

    BorderedCellRenderer(GraphCellTablePanel panel, TableCellRenderer delegate) {
        this.panel = panel;
        this.delegate = delegate;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column) {
        // The cast assumes the delegate returns a JComponent. Renderer components are often reused
        // from cell to cell, so the border is reset on unchecked rows rather than left from an
        // earlier call.
        final JComponent component = (JComponent)delegate.getTableCellRendererComponent(table, value, isSelected,
                                                                                        hasFocus, row, column);
        // The row is the view row that JTable passes in. A matte border of (1, 0, 1, 0) paints
        // only the top and bottom edges.
        if (GraphCellTablePanel.getCell(panel).isRowChecked(row))
            component.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.gray));
        else
            component.setBorder(null);
        return component;
    }
}
