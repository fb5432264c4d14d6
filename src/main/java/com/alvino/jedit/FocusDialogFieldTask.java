/*
 * Moves keyboard focus into the InputDialog's input field when run.
 */
package com.alvino.jedit;

class FocusDialogFieldTask implements Runnable {
   private final InputDialog dialog;

   FocusDialogFieldTask(InputDialog dialog) {
      this.dialog = dialog;
   }

   public void run() {
      this.dialog.inputField.requestFocus();
   }
}
