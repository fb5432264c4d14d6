/*
 * Removes the selected rows from the data-files panel's model, then redraws the table and marks
 * the document as modified.
 */
package com.alvino.ae.externaltables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

class RowDeleteListener implements ActionListener {
   private final DataFilesPanel owner;

   RowDeleteListener(DataFilesPanel panel) {
      this.owner = panel;
   }

   public void actionPerformed(ActionEvent evt) {
      int[] selIndices = DataFilesPanel.getTable(owner).getSelectedRows();

      if (selIndices.length > 0) {
         List files = DataFilesTableModel.getRows(DataFilesPanel.getModel(owner));
         List filesToRemove = new ArrayList();

         // The row objects are collected first and removed together with removeAll, so removing
         // one row does not shift the indices of the others.
         for (int i = 0; i < selIndices.length; i++) {
            filesToRemove.add(files.get(selIndices[i]));
         }
         DataFilesTableModel.getRows(DataFilesPanel.getModel(owner)).removeAll(filesToRemove);
      }
      // Runs even when nothing is selected, so an empty selection still marks the document as
      // modified.
      DataFilesPanel.getModel(owner).fireTableDataChanged();
      DataFilesPanel.getDocument(owner).setModified(true);
   }
}
