package com.alvino.qbuild.gui;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.model.Kinds;

class FilteredComboCellEditor extends DefaultCellEditor
{
    // our owner
    private final DefaultTable owner;

    // constructor
    FilteredComboCellEditor(DefaultTable i_owner, JComboBox i_combo)
    {
        super(i_combo);
        owner = i_owner;
    }

    // called to get the editor component
    public Component getTableCellEditorComponent(JTable i_table, Object i_value, boolean i_selected, int i_row, int i_column)
    {
        JComboBox res = (JComboBox) super.getTableCellEditorComponent(i_table, i_value, i_selected, i_row, i_column);

        res.removeAllItems();

        boolean include = true;
        Object cellValue = i_table.getValueAt(i_row, 0);

        // fixed cells get a restricted list
        if((cellValue instanceof Cell) && ((Cell) cellValue).isFixed())
            include = false;

        // loop over all the kinds
        for(int i = 0; i < Kinds.allKinds.length; ++i)
        {
            // fixed cells don't list the LIKE and NOT LIKE kinds
            if(!include && ((Kinds.allKinds[i] == Kinds.LIKE) || (Kinds.allKinds[i] == Kinds.NOT_LIKE)))
                continue;

            // add next kind to combo options
            res.addItem(Kinds.allKinds[i]);
        }

        // select the appropriate value
        res.setSelectedItem(i_value);

        return res;
    }
}
