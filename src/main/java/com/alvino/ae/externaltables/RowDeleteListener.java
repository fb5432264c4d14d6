package com.alvino.ae.externaltables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

class RowDeleteListener implements ActionListener {
   private final EstimatesPanel owner;

   RowDeleteListener(EstimatesPanel dialog) {
      this.owner = dialog;
   }

   public void actionPerformed(ActionEvent evt) {
      int[] selIndices = EstimatesPanel.getTable(owner).getSelectedRows();

      if (selIndices.length > 0) {
         List estimates = EstimatesTableModel.getRows(EstimatesPanel.getModel(owner));
         List estimatesToRemove = new ArrayList();

         for (int i = 0; i < selIndices.length; i++) {
            estimatesToRemove.add(estimates.get(selIndices[i]));
         }
         EstimatesTableModel.getRows(EstimatesPanel.getModel(owner)).removeAll(estimatesToRemove);
      }
      EstimatesPanel.getModel(owner).fireTableDataChanged();
      EstimatesPanel.getDocument(owner).setModified(true);
   }
}
