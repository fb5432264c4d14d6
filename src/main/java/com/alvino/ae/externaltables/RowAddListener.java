/*
 * Adds an empty data-file row for the panel's current source and opens it for editing at once.
 */
package com.alvino.ae.externaltables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RowAddListener implements ActionListener {
	private final DataFilesPanel owner;
	
	RowAddListener(DataFilesPanel panel) {
		this.owner = panel;
	}
	
	public void actionPerformed(ActionEvent evt) {
		DataFilesTableModel.getRows(DataFilesPanel.getModel(owner)).add(new DataFile(DataFilesPanel.getSource(owner), "", null));
		// The table must learn of the new row before editCellAt can reach it; the index is the
		// list size minus one, which is the row just appended.
		DataFilesPanel.getModel(owner).fireTableDataChanged();
		DataFilesPanel.getTable(owner).requestFocus();
		DataFilesPanel.getTable(owner).editCellAt(DataFilesTableModel.getRows(DataFilesPanel.getModel(owner)).size() - 1, 0);
		DataFilesPanel.getDocument(owner).setModified(true);
	}
}
