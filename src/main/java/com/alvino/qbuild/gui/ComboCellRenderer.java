package com.alvino.qbuild.gui;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.alvino.qbuild.model.ItemKind;

public class ComboCellRenderer extends DefaultTableCellRenderer
{
    // our combo
    private JComboBox combo;

    private boolean dirty;

    // constructor
    public ComboCellRenderer()
    {
        // create the combo renderer
        combo = new JComboBox();

        // remove combo's borders
        combo.setBorder(null);
    }

    // called to render a cell
    public Component getTableCellRendererComponent(JTable i_table, Object i_value, boolean i_isSelected, boolean i_hasFocus, int i_row, int i_col)
    {
        Object val = i_value;

        // get the label
        if(i_value instanceof ItemKind)
            val = ((ItemKind) val).getLabel();

        // update its selection into the combo
        combo.setModel(new DefaultComboBoxModel(new Object[]{val}));

        // now insert value into cell
        combo.setSelectedItem(val);

        // return the combo
        return combo;
    }
}
