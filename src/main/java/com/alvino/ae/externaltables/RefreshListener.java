/*
 * Action listener that refreshes the owning DataFilesPanel and then marks that panel's document as
 * modified.
 */
package com.alvino.ae.externaltables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
   private final DataFilesPanel owner;
   
   RefreshListener(DataFilesPanel panel) {
      this.owner = panel;
   }
   
   public void actionPerformed(ActionEvent evt) {
      DataFilesPanel.refresh(owner);
      DataFilesPanel.getDocument(owner).setModified(true);
   }
}
