package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import com.alvino.qbuild.util.QBuildUtils;

class GroupMoveDownAction implements ActionListener
{

    private final GroupByPanel panel;

    GroupMoveDownAction(GroupByPanel groupByPanel)
    {
        panel = groupByPanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        boolean flag = TableVertex.flag;
        JTable table = GroupByPanel.getTable(panel);
        int i;
        if(flag || table.getSelectedRow() == -1)
            if(!flag)
                i = GroupByPanel.getTable(panel).getEditingRow();
            else
                i = table.getEditingRow();
        else
            i = GroupByPanel.getTable(panel).getSelectedRow();
        GroupByPanel.getTable(panel).editingStopped(null);
        int j = GroupByPanel.getRowSorter(panel).modelIndex(i);
        if(j != -1)
        {
            QBuildUtils.moveDown(GroupByPanel.getItemModel(panel).items.get(j), GroupByPanel.getGraphModel(panel).getCells());
            GroupByPanel groupByPanel = panel;
            if(!flag)
            {
                GroupByPanel.getGraphModel(groupByPanel).update();
                int k = 1;
                if(flag || j < GroupByPanel.getTable(panel).getRowCount() - k)
                {
                    GroupByPanel.getTable(panel).getSelectionModel().setSelectionInterval(j + 1, j + 1);
                    if(!flag)
                        return;
                }
                groupByPanel = panel;
            }
            GroupByPanel.getTable(groupByPanel).getSelectionModel().setSelectionInterval(j, j);
        }
    }
}
