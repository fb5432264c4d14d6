package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import com.alvino.qbuild.util.QBuildUtils;

class RowDeleteAction implements ActionListener
{

    private final ItemTablePanel panel;

    RowDeleteAction(ItemTablePanel itemtablepanel)
    {
        panel = itemtablepanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        boolean flag = GraphEditorModel.flag;
        JTable table = ItemTablePanel.getTable(panel);
        int i;
        if(flag || table.getSelectedRow() == -1)
            if(!flag)
                i = ItemTablePanel.getTable(panel).getEditingRow();
            else
                i = table.getEditingRow();
        else
            i = ItemTablePanel.getTable(panel).getSelectedRow();
        ItemTablePanel.getTable(panel).editingStopped(null);
        int j = ItemTablePanel.getRowSorter(panel).modelIndex(i);
        if(j != -1)
        {
            QBuildUtils.moveDown(ItemTablePanel.getItemModel(panel).items.get(j), ItemTablePanel.getGraphModel(panel).getCells());
            ItemTablePanel itemtablepanel = panel;
            if(!flag)
            {
                ItemTablePanel.getGraphModel(itemtablepanel).update();
                int k = 1;
                if(flag || j < ItemTablePanel.getTable(panel).getRowCount() - k)
                {
                    ItemTablePanel.getTable(panel).getSelectionModel().setSelectionInterval(j + 1, j + 1);
                    if(!flag)
                        return;
                }
                itemtablepanel = panel;
            }
            ItemTablePanel.getTable(itemtablepanel).getSelectionModel().setSelectionInterval(j, j);
        }
    }
}
