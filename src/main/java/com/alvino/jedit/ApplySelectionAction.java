/*
 * Commits the template dialog's edited entries to its completion registry the same way
 * ApplyAndCloseAction does. The current form is stored, then the registry list is cleared and
 * refilled in edited order with each entry whose key is non-empty. The dialog is hidden and the
 * registry saved. Unlike that action it keeps the edited list afterwards, and any exception shows
 * its message in an error dialog.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.util.NarrowOptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

class ApplySelectionAction implements ActionListener {
   private final TemplateDialog dialog;

   ApplySelectionAction(TemplateDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      int flag = SyntaxTextArea.controlFlag;

      try {
         // Runs before the clear, so a failure here leaves the registry untouched.
         TemplateDialog.storeCurrentEntry(this.dialog);
         CompletionRegistry.getEntries(TemplateDialog.getRegistry(this.dialog)).clear();
         Iterator iterator = ((List)TemplateDialog.getEditedEntries(this.dialog)).iterator();

         while(iterator.hasNext()) {
            CompletionEntry entry = (CompletionEntry)iterator.next();
            // entries without a key are skipped
            if(entry.getKey().equals("")) {
               continue;
            }

            CompletionRegistry.getEntries(TemplateDialog.getRegistry(this.dialog)).add(entry);
            if(flag != 0) {
               return;
            }

            if(flag != 0) {
               break;
            }
         }

         this.dialog.setVisible(false);
         CompletionRegistry.saveEntries(TemplateDialog.getRegistry(this.dialog));
      } catch (Exception e) {
         NarrowOptionPane.showErrorDialog(this.dialog, e.getMessage());
      }

   }
}
