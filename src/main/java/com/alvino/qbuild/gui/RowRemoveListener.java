/*
 * Removes an ORDER BY entry: takes the selected row, or the row being edited when nothing is
 * selected, stops editing, maps the view row to a model row through the sorter, removes that item
 * from the query, refreshes the editor and then selects a neighbouring row.
 */
package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import com.alvino.qbuild.util.QBuildUtils;

class RowRemoveListener implements ActionListener
{
	private final OrderByPanel panel;

	RowRemoveListener(OrderByPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		int row;
		JTable table = OrderByPanel.getTable(panel);
		if(-1 != table.getSelectedRow())
			row = OrderByPanel.getTable(panel).getSelectedRow();
		else
			row = OrderByPanel.getTable(panel).getEditingRow();

		// Editing is stopped before the item is removed, so a pending edit is finished while its
		// row still exists.
		OrderByPanel.getTable(panel).editingStopped(null);

		// A model index of -1 ends the action with nothing removed.
		int modelRow = OrderByPanel.getSorter(panel).modelIndex(row);
		if(-1 != modelRow)
		{
			QBuildUtils.remove(OrderByPanel.getTableModel(panel).items.get(modelRow), OrderByPanel.getQueryEditor(panel).getQuery());

			OrderByPanel.getQueryEditor(panel).refresh();

			// Removing model row 3 selects row 2, and removing row 0 selects row 0 again.
			if(0 < modelRow)
			{
				OrderByPanel.getTable(panel).getSelectionModel().setSelectionInterval(modelRow - 1, modelRow - 1);
				return;
			}
			OrderByPanel.getTable(panel).getSelectionModel().setSelectionInterval(modelRow, modelRow);
		}
	}
}
