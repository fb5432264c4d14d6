/*
 * Table cell editor whose combo offers item statuses: the row's depth in the owner's item list
 * picks between two fixed status sets, and only the table's last row also gets a leading blank
 * choice. Each call rebuilds the combo's model, so options never carry over from the row edited
 * before.
 */
package com.alvino.qbuild.gui;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

import com.alvino.qbuild.model.BuildItem;
import com.alvino.qbuild.model.ItemStatus;
import com.alvino.qbuild.util.QBuildUtils;

class ItemComboCellEditor extends DefaultCellEditor
{
    // our owner
    private final DefaultTable owner;
    private static String emptyLabel;

    // constructor
    ItemComboCellEditor(DefaultTable i_owner, JComboBox i_combo)
    {
        super(i_combo);
        owner = i_owner;
    }

    // called to get the editor component
    public Component getTableCellEditorComponent(JTable i_table, Object i_value, boolean i_selected, int i_row, int i_column)
    {
        // The row index is used directly on items(), so table rows must line up one to one with
        // that list; a row past its end or holding a non-BuildItem fails here.
        int rowDepth = QBuildUtils.depthAt(DefaultTable.modelOf(owner).items(), (BuildItem) DefaultTable.modelOf(owner).items().get(i_row));
        JComboBox res = (JComboBox) super.getTableCellEditorComponent(i_table, i_value, i_selected, i_row, i_column);

        // load the combo with options
        ItemStatus[] statuses = null;
        if(rowDepth > 0)
        {
            statuses = ItemStatus.enabledStatuses;
            res.setModel(new DefaultComboBoxModel<ItemStatus>(ItemStatus.enabledStatuses));
        }
        else
        {
            statuses = ItemStatus.disabledStatuses;
            res.setModel(new DefaultComboBoxModel<ItemStatus>(ItemStatus.disabledStatuses));
        }

        // blank combo value is only allowed in last row, which doesn't have a status
        if(i_row != (i_table.getRowCount() - 1))
        {
            res.setSelectedItem(i_value);
            return res;
        }

        // The model was built from the array into its own list, so clearing it leaves the shared
        // status array untouched.
        res.removeAllItems();

        // add a blank at the front
        res.addItem(new ItemStatus(emptyLabel));

        // add all the combo options
        for(int f = 0; f < statuses.length; ++ f)
            res.addItem(statuses[f]);

        // select the appropriate value
        res.setSelectedItem(i_value);

        // For a five-row table only row 4 gets here; with three statuses its combo then holds four
        // entries, blank first.
        return res;
    }

    static
    {
        // decode the label
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length)
        {
            int key;
            switch(i % 5)
            {
                case 0: key = 70; break;
                case 1: key = 120; break;
                case 2: key = 7; break;
                case 3: key = 79; break;
                default: key = 63; break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }

        emptyLabel = new String(chars).intern();
    }
}
