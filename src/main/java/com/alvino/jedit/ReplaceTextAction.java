/*
 * Lets the user rewrite the editor's text in an InputDialog and writes the trimmed result back. It
 * does nothing unless version-7 features are enabled and Module.checkLicense passes. With no
 * selection, the dialog shows the whole text and the result replaces all of it. Otherwise it shows
 * the selection and replaces just that range. Only an accepted dialog, result 1, changes the text,
 * and a failing replace shows its message in a dialog over the current frame.
 */
package com.alvino.jedit;

import com.alvino.Module;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.util.NarrowOptionPane;
import com.alvino.ifxstudio.util.ServerStudioUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ReplaceTextAction implements ActionListener {
   private EditorTextArea editor;

   public ReplaceTextAction(EditorTextArea editor) {
      this.editor = editor;
   }

   public void actionPerformed(ActionEvent event) {
      int flag = SyntaxTextArea.controlFlag;
      int enabled = ServerStudioUtils.isVersion7FeaturesEnabled() ? 1 : 0;
      if(flag == 0) {
         if(enabled == 0) {
            return;
         }

         enabled = Module.checkLicense(null, false) ? 1 : 0;
      }

      if(flag == 0) {
         if(enabled == 0) {
            return;
         }

         enabled = 0;
      }

      // start stays 0 for the whole-text case, and length keeps the full text length there because
      // that path breaks out before length is reassigned.
      int start = enabled;
      int length = this.editor.getTextLength();
      int end = -1;
      int selectedLength = this.editor.getSelectedTextLength();
      int result;
      String text;
      // edits the whole text when nothing is selected, otherwise only the selection
      input: {
         if(flag == 0) {
            if(selectedLength == 0) {
               InputDialog dialog = new InputDialog(this, this.editor.getText(), 0);
               dialog.setVisible(true);
               result = dialog.getResult();
               text = dialog.getInputText();
               if(flag == 0) {
                  break input;
               }
            }

            start = this.editor.getSelectionStart();
            selectedLength = this.editor.getSelectedTextLength();
         }

         length = selectedLength;
         InputDialog dialog = new InputDialog(this, this.editor.getSelectedText(), 1);
         dialog.setVisible(true);
         result = dialog.getResult();
         text = dialog.getInputText();
      }

      if(result == 1) {
         try {
            String trimmed = text.trim();
            this.editor.replace(start, length, trimmed);
         } catch (Exception e) {
            NarrowOptionPane.showMessageDialog(StudioApplication.getCurrentFrame(), e.getMessage(), 1);
         }
      }

   }
}
