/*
 * Shows an indeterminate progress bar in a modal dialog over the current studio frame. The dialog
 * is built anew on each show and disposed on hide. The done flag makes a hide that arrives before
 * the show cancel that show.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.api.workspace.StudioApplication;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

/** The modal window shown while the completion data load; made when first shown. */
public class ProgressDialog {
   private JDialog dialog;
   private boolean done;

   public void setVisible(boolean visible) {
      if (!visible) {
         // Once hidden, the object never shows again, so a loader that finished before the dialog
         // appeared leaves no dialog on screen.
         done = true;
         if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
         }
         return;
      }
      if (done) {
         return;
      }
      dialog = new JDialog(StudioApplication.getCurrentFrame(), true);
      JProgressBar bar = new JProgressBar();
      bar.setIndeterminate(true);
      dialog.getContentPane().add(bar);
      dialog.pack();
      dialog.setLocationRelativeTo(StudioApplication.getCurrentFrame());
      // The dialog is modal, so this call blocks until setVisible(false) hides it.
      dialog.setVisible(true);
   }
}
