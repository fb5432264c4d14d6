/*
 * Table cell renderer that draws a one-pixel black border around the column 3 cell of each row
 * whose column 0 check box is checked. Every other cell has its border removed.
 */
package com.alvino.qbuild.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CheckedRowBorderRenderer extends DefaultTableCellRenderer {
    
    private final TableChooserDialog owner;
    
    CheckedRowBorderRenderer(TableChooserDialog chooser){
        super();
        owner = chooser;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
              boolean isSelected, boolean hasFocus, int row, int column) 
    {
        Component rc = super.getTableCellRendererComponent(table, value,
                                                           isSelected, hasFocus, row, column);
        JLabel lb=(JLabel) rc;
        // The renderer reuses one label for every cell, so the border must be reset here.
        // Otherwise it would carry over from an earlier column 3 cell.
        if (column != 3){
            lb.setBorder(null);
            return lb;
        }

        boolean checked;
        // getEditingRow is -1 when nothing is being edited, so only the row under edit takes this
        // branch.
        if(row==table.getEditingRow()){
            // The live editor state is read because the model keeps the old value until editing
            // stops. This assumes the column 0 editor is a JCheckBox.
            if(table.getEditingColumn()==0){
                // the check box of this row is being edited
                checked = ((JCheckBox)table.getEditorComponent()).isSelected();
                if (checked){
                    lb.setBorder(BorderFactory.createLineBorder(Color.black, 1));
                    return lb;
                }
                lb.setBorder(null);
                return lb;
            }
            // Another column of this row is being edited, so the model value of column 0 is
            // current.
            checked = Boolean.TRUE.equals(table.getValueAt(row,0));
        }
        else checked = Boolean.TRUE.equals(table.getValueAt(row,0));
        if (checked){
            lb.setBorder(BorderFactory.createLineBorder(Color.black, 1));
            return lb;
        }
        lb.setBorder(null);
        return lb;
    }
    
}
