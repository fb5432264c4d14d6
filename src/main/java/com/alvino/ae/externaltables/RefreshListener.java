package com.alvino.ae.externaltables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
   private final EstimatesPanel owner;
   
   RefreshListener(EstimatesPanel dialog) {
      this.owner = dialog;
   }
   
   public void actionPerformed(ActionEvent evt) {
      EstimatesPanel.refresh(owner);
      EstimatesPanel.getDocument(owner).setModified(true);
   }
}
