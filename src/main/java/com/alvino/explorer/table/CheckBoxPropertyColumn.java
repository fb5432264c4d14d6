/*
 * Column whose cell is the property's boolean ("1" gives TRUE), drawn with the grid panel's shared
 * check-box renderer.
 */
package com.alvino.explorer.table;

import javax.swing.table.TableCellRenderer;

class CheckBoxPropertyColumn extends BooleanPropertyColumn
{
    CheckBoxPropertyColumn(String title, int width, String property)
    {
        super(title, width, property);
    }

    public TableCellRenderer getCellRenderer()
    {
        return ObjectGridPanel.getCheckBoxRenderer();
    }
}
