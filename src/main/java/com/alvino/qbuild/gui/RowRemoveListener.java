package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import com.alvino.qbuild.util.QBuildUtils;

class RowRemoveListener implements ActionListener
{
	private final ObjectTablePanel panel;

	RowRemoveListener(ObjectTablePanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		int row;
		JTable table = ObjectTablePanel.getTable(panel);
		if(-1 != table.getSelectedRow())
			row = ObjectTablePanel.getTable(panel).getSelectedRow();
		else
			row = ObjectTablePanel.getTable(panel).getEditingRow();

		ObjectTablePanel.getTable(panel).editingStopped(null);

		int modelRow = ObjectTablePanel.getSorter(panel).modelIndex(row);
		if(-1 != modelRow)
		{
			QBuildUtils.remove(ObjectTablePanel.getTableModel(panel).items.get(modelRow), ObjectTablePanel.getQueryEditor(panel).getQuery());

			ObjectTablePanel.getQueryEditor(panel).refresh();

			if(0 < modelRow)
			{
				ObjectTablePanel.getTable(panel).getSelectionModel().setSelectionInterval(modelRow - 1, modelRow - 1);
				return;
			}
			ObjectTablePanel.getTable(panel).getSelectionModel().setSelectionInterval(modelRow, modelRow);
		}
	}
}
