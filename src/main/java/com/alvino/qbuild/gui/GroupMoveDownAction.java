/*
 * Moves the GROUP BY entry at the current row one place down in the document's group list and
 * moves the selection after it. The change is announced to the document only when TableVertex.flag
 * is off.
 */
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

    public void actionPerformed(ActionEvent e)
    {
        boolean flag = TableVertex.flag;
        JTable table = GroupByPanel.getTable(panel);
        int row;
        // Under the flag, or with nothing selected, the editing row is used; both inner branches
        // read it from the same table.
        if(flag || table.getSelectedRow() == -1)
            if(!flag)
                row = GroupByPanel.getTable(panel).getEditingRow();
            else
                row = table.getEditingRow();
        else
            row = GroupByPanel.getTable(panel).getSelectedRow();
        // The row is read first, since ending the edit clears the table's editing row.
        GroupByPanel.getTable(panel).editingStopped(null);
        // A model row of -1 means no row was found, and nothing changes.
        int modelRow = GroupByPanel.getRowSorter(panel).modelIndex(row);
        if(modelRow != -1)
        {
            QBuildUtils.moveDown(GroupByPanel.getItemModel(panel).items.get(modelRow), GroupByPanel.getGraphModel(panel).getCells());
            // With the flag set the list is reordered but no change fires, and modelRow stays
            // selected.
            if(!flag)
            {
                GroupByPanel.getGraphModel(panel).update();
                // With 3 rows, modelRow 0 selects row 1; modelRow 2 is last, so the code falls
                // through and keeps row 2 selected.
                if(flag || modelRow < GroupByPanel.getTable(panel).getRowCount() - 1)
                {
                    GroupByPanel.getTable(panel).getSelectionModel().setSelectionInterval(modelRow + 1, modelRow + 1);
                    if(!flag)
                        return;
                }
            }
            GroupByPanel.getTable(panel).getSelectionModel().setSelectionInterval(modelRow, modelRow);
        }
    }
}
