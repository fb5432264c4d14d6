/*
 * Table renderer that draws a gray line above and below each row the owner's cell reports as
 * checked, and no border on the rest.
 */
package com.alvino.qbuild.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class RowBorderRenderer extends DefaultTableCellRenderer
{
    // our owner
    private final GraphCellTablePanel owner;

    // constructor
    RowBorderRenderer(GraphCellTablePanel i_graphCellTablePanel)
    {
        super();

        owner = i_graphCellTablePanel;
    }

    // called to render a cell
    public Component getTableCellRendererComponent(JTable i_table, Object i_value, boolean i_selected, boolean i_focus, int i_row, int i_column)
    {
        // create component
        JComponent res = (JComponent) super.getTableCellRendererComponent(i_table, i_value, i_selected, i_focus, i_row, i_column);

        // outline the row if it is checked
        if(GraphCellTablePanel.getCell(owner).isRowChecked(i_row))
        {
            // set gray border
            res.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.gray));
        }
        else
            res.setBorder(null);

        // Both branches replace the border the superclass call set, so no focus outline appears; a
        // checked row's matte border is one pixel top and bottom and none at the sides.
        return res;
    }
}
