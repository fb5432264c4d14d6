/*
 * Renders a table cell as an icon only, with a gray line above and below each row that the owner's
 * graph cell reports as checked.
 */
package com.alvino.qbuild.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class SingleIconCellRenderer extends DefaultTableCellRenderer
{
    // our owner
    private final GraphCellTablePanel owner;

    // constructor
    SingleIconCellRenderer(GraphCellTablePanel i_graphCellTablePanel)
    {
        super();

        owner = i_graphCellTablePanel;
    }

    // called to render a cell
    public Component getTableCellRendererComponent(JTable i_table, Object i_value, boolean i_selected, boolean i_focus, int i_row, int i_column)
    {
        // create component
        JLabel res = (JLabel) super.getTableCellRendererComponent(i_table, null, i_selected, i_focus, i_row, i_column);

        // load icon
        res.setIcon((Icon) i_value);

        // outline the row if it is checked
        if(GraphCellTablePanel.getCell(owner).isRowChecked(i_row))
        {
            // set gray border
            res.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.gray));
        }
        else
            res.setBorder(null);

        // The same label serves every cell, which is why the border is reset to null for unchecked
        // rows.
        return res;
    }
}
