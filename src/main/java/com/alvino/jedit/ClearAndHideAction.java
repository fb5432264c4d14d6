package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAndHideAction implements ActionListener {
   private final SettingsTextHolder dialog;

   ClearAndHideAction(SettingsTextHolder dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      SettingsTextHolder.setEditedEntries(this.dialog, null);
      this.dialog.setVisible(false);
   }
}
