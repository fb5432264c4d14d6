/*
 * Appends an empty entry to the group-by model, refreshes it, scrolls the table to its bottom and
 * selects the new last row.
 */
package com.alvino.qbuild.gui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import com.alvino.qbuild.model.ListEntry;

class RowAddAction implements ActionListener
{

    private final GroupByPanel panel;

    RowAddAction(GroupByPanel groupByPanel)
    {
        panel = groupByPanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        GroupByPanel.getGraphModel(panel).addItem(new ListEntry());
        GroupByPanel.getGraphModel(panel).update();
        // A 10-pixel rectangle ending at the table's preferred height brings its bottom edge into
        // view, where the last row shown after update sits.
        double d = GroupByPanel.getTable(panel).getPreferredSize().getHeight();
        ((JComponent)GroupByPanel.getTable(panel).getParent()).scrollRectToVisible(new Rectangle(0, (int)(d - 10D), 10, 10));
        GroupByPanel.getTable(panel).getSelectionModel().setSelectionInterval(GroupByPanel.getTable(panel).getModel().getRowCount() - 1, GroupByPanel.getTable(panel).getModel().getRowCount() - 1);
    }
}
