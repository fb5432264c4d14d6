/*
 * Cancels an InputDialog: discards its input, records result 0 and hides it, so
 * ReplaceTextAction's result check leaves the text unchanged.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelDialogAction implements ActionListener {
   private final InputDialog dialog;

   CancelDialogAction(InputDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.discardInput();
      InputDialog.setResult(this.dialog, 0);
      this.dialog.setVisible(false);
   }
}
