/*
 * Renders a table cell holding a DatabaseObject as a label that shows the object's name and its
 * icon.
 */
package com.alvino.qbuild.util;

import com.alvino.ifxstudio.api.db.DatabaseObject;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ObjectNameRenderer extends DefaultTableCellRenderer {
    
    private final TableChooserDialog owner;
    
    ObjectNameRenderer(TableChooserDialog chooser){
        super();
        owner = chooser;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table,
              Object value,
              boolean isSelected,
              boolean hasFocus,
              int row,
              int column) {
        if (value == null)
            return null;
        // Any non-null value must be a DatabaseObject, or this cast throws ClassCastException.
        DatabaseObject object = (DatabaseObject)value;
        // The name is passed as the value instead of the object, so the label text is the name
        // rather than the object's toString.
        JLabel comp =
            (JLabel)super.getTableCellRendererComponent(table, object.getName(), isSelected,
                                              hasFocus, row, column);
        comp.setIcon(object.getIcon());
        return comp;
    }
    
}
