/*
 * Base for grid columns: it holds a title, a pixel width scaled for large Windows fonts and an
 * editable flag, while subclasses supply the cell value from a DatabaseObject. getDisplayValue and
 * getCellRenderer default to the raw value and no renderer, so subclasses override them only when
 * display or drawing differs.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.GUIDefaults;
import com.alvino.ifxstudio.api.db.DatabaseObject;

import javax.swing.table.TableCellRenderer;

abstract class ColumnDefinition
{
    private String title;
    private int width;
    private boolean editable;
	
    public ColumnDefinition(final String title, final int width) {
        this.title = title;
        // The width is multiplied by the font scale factor and truncated, e.g. 100 with a factor
        // of 1.25 gives 125.
        if (GUIDefaults.isWindowsLargeFont()) {
            this.width = (int)(GUIDefaults.getFontScaleFactor() * width);
        }
        else {
            this.width = width;
        }
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public int getWidth()
    {
        return width;
    }
    
    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }
    
    public boolean isEditable()
    {
        return editable;
    }
    
    public abstract Object getValue(DatabaseObject table);
    
    public Object getDisplayValue(DatabaseObject table)
    {
        return getValue(table);
    }
	
    public TableCellRenderer getCellRenderer()
    {
        return null;
    }
	
    public String toString()
    {
        return getTitle();
    }
}
