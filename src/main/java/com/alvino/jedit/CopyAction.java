/*
 * Copies from the editor it was built with, or from the active editor when built with null, and
 * does nothing if neither exists.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CopyAction implements ActionListener {
   EditorTextArea editor;

   public CopyAction(EditorTextArea editor) {
      this.editor = editor;
   }

   public void actionPerformed(ActionEvent event) {
      int flag = SyntaxTextArea.controlFlag;
      EditorTextArea target = this.editor;
      EditorTextArea current = target;
      if(flag == 0) {
         // fall back to the active editor
         if(current == null) {
            target = EditorTextArea.getActiveEditor();
         }

         current = target;
      }

      if(flag == 0) {
         if(current == null) {
            return;
         }

         current = target;
      }

      // The fallback is looked up anew on each action, so it follows whichever editor is active at
      // that moment.
      current.copy();
   }
}
