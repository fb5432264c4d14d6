/*
 * A single check box instance is reused by the table to paint every cell of a yes/no column, reset
 * for each cell.
 */
package com.alvino.tableeditor.columns;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a yes/no property of a column as a check box: true, "1" or a positive number is yes.
 */
public class PredicateRenderer extends JCheckBox implements TableCellRenderer
{
    public PredicateRenderer()
    {
        setHorizontalAlignment(CENTER);
        // Without opacity, the background colour set for each cell would not be painted.
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
    {
        // Boolean TRUE, the string "1" or a Number whose int value is above zero tick the box;
        // e.g. 2 and 1.5 tick, while 0, -1, 0.5 and the string "true" do not.
        setSelected(Boolean.TRUE.equals(value) || "1".equals(value)
            || (value instanceof Number && ((Number)value).intValue() > 0));
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
