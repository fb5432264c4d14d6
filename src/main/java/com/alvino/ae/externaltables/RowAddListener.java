package com.alvino.ae.externaltables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RowAddListener implements ActionListener {
	private final EstimatesPanel owner;
	
	RowAddListener(EstimatesPanel dialog) {
		this.owner = dialog;
	}
	
	public void actionPerformed(ActionEvent evt) {
		EstimatesTableModel.getRows(EstimatesPanel.getModel(owner)).add(new CostEstimate(EstimatesPanel.getSource(owner), "", null));
		EstimatesPanel.getModel(owner).fireTableDataChanged();
		EstimatesPanel.getTable(owner).requestFocus();
		EstimatesPanel.getTable(owner).editCellAt(EstimatesTableModel.getRows(EstimatesPanel.getModel(owner)).size() - 1, 0);
		EstimatesPanel.getDocument(owner).setModified(true);
	}
}
