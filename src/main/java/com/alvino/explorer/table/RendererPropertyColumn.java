/*
 * Property column that shows its raw property value but draws it with the grid panel's shared
 * default renderer.
 */
package com.alvino.explorer.table;

import javax.swing.table.TableCellRenderer;

class RendererPropertyColumn extends PropertyColumn
{
    RendererPropertyColumn(String title, int width, String property)
    {
        super(title, width, property);
    }

    public TableCellRenderer getCellRenderer()
    {
        return ObjectGridPanel.getDefaultRenderer();
    }
}
