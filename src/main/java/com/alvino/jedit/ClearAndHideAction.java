/*
 * Closes the template dialog without saving: drops its edited-entries list and hides it, leaving
 * the registry's entries as they were.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAndHideAction implements ActionListener {
   private final TemplateDialog dialog;

   ClearAndHideAction(TemplateDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      TemplateDialog.setEditedEntries(this.dialog, null);
      this.dialog.setVisible(false);
   }
}
