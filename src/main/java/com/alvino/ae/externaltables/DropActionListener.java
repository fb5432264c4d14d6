package com.alvino.ae.externaltables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DropActionListener implements ActionListener {
   private final ExternalTableEditor candidate;
   
   DropActionListener(ExternalTableEditor candidate) {
      this.candidate = candidate;
   }
   public void actionPerformed(ActionEvent e) {
      candidate.drop();
   }
}
