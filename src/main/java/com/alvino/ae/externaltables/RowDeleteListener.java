package com.alvino.ae.externaltables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

class RowDeleteListener implements ActionListener {
   private final DataFilesPanel owner;

   RowDeleteListener(DataFilesPanel dialog) {
      this.owner = dialog;
   }

   public void actionPerformed(ActionEvent evt) {
      int[] selIndices = DataFilesPanel.getTable(owner).getSelectedRows();

      if (selIndices.length > 0) {
         List estimates = DataFilesTableModel.getRows(DataFilesPanel.getModel(owner));
         List estimatesToRemove = new ArrayList();

         for (int i = 0; i < selIndices.length; i++) {
            estimatesToRemove.add(estimates.get(selIndices[i]));
         }
         DataFilesTableModel.getRows(DataFilesPanel.getModel(owner)).removeAll(estimatesToRemove);
      }
      DataFilesPanel.getModel(owner).fireTableDataChanged();
      DataFilesPanel.getDocument(owner).setModified(true);
   }
}
