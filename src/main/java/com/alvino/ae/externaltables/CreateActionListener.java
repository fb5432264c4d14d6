package com.alvino.ae.externaltables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateActionListener implements ActionListener {
   private final ExternalTableEditor candidate;
   
   CreateActionListener(ExternalTableEditor candidate) {
      this.candidate = candidate;
   }
   
   public void actionPerformed(ActionEvent e) {
      candidate.create();
   }

}
