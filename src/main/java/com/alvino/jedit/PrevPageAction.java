/*
 * Scrolls the editor that EditorLookup finds for the event up by one page and moves the caret up
 * the same number of lines, either plainly or extending the selection from the mark.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PrevPageAction implements ActionListener {
   private boolean extend;

   public PrevPageAction(boolean extend) {
      this.extend = extend;
   }

   public void actionPerformed(ActionEvent event) {
      int flag = SyntaxTextArea.controlFlag;
      SyntaxTextArea textArea = EditorLookup.getEditor(event);
      int firstLine = textArea.getFirstLine();
      int visibleLines = textArea.getVisibleLines();
      int line = textArea.getCaretLine();
      int value = firstLine;
      if(flag == 0) {
         if(value < visibleLines) {
            firstLine = visibleLines;
         }

         textArea.setFirstLine(firstLine - visibleLines);
         value = textArea.getLineStartOffset(Math.max(0, line - visibleLines));
      }

      int newCaret = value;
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
