/*
 * Moves the caret one step back, or, when extending, selects from the mark to that position; at
 * offset 0 it beeps. These moves happen only while SyntaxTextArea.controlFlag is 0.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PrevCharAction implements ActionListener {
   private boolean extend;

   public PrevCharAction(boolean extend) {
      this.extend = extend;
   }

   public void actionPerformed(ActionEvent event) {
      int flag = SyntaxTextArea.controlFlag;
      SyntaxTextArea textArea = EditorLookup.getEditor(event);
      int caret = textArea.getCaretPosition();
      int position = caret;
      if(flag == 0) {
         // Nothing comes before offset 0, so the caret stays where it is.
         if(position == 0) {
            textArea.getToolkit().beep();
            return;
         }

         // The step back is left to moveOffset rather than computed as caret - 1.
         position = textArea.moveOffset(caret, -1);
      }

      int newCaret = position;
      if(flag == 0) {
         if(!this.extend) {
            textArea.setCaretPosition(newCaret);
            return;
         }

         textArea.select(textArea.getMarkPosition(), newCaret);
      }

      if(flag == 0) {
         return;
      }

      textArea.setCaretPosition(newCaret);
   }
}
