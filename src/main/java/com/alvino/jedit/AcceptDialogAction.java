/*
 * Confirms an InputDialog: applies its input, records result 1, which ReplaceTextAction treats as
 * accepted, and hides the dialog.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AcceptDialogAction implements ActionListener {
   private final InputDialog dialog;

   AcceptDialogAction(InputDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.applyInput();
      InputDialog.setResult(this.dialog, 1);
      this.dialog.setVisible(false);
   }
}
