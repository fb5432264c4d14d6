/*
 * The upward counterpart of the down move. It keeps a remembered pixel x in the magic caret
 * position, finds the nearest column at that x on the line above, and stores the x back. It beeps
 * on the first line and works only while SyntaxTextArea.controlFlag is 0.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PrevLineAction implements ActionListener {
   private boolean extend;

   public PrevLineAction(boolean extend) {
      this.extend = extend;
   }

   public void actionPerformed(ActionEvent event) {
      int flag = SyntaxTextArea.controlFlag;
      SyntaxTextArea textArea = EditorLookup.getEditor(event);
      int caret = textArea.getCaretPosition();
      int line = textArea.getCaretLine();
      int value = line;
      if(flag == 0) {
         if(value == 0) {
            textArea.getToolkit().beep();
            return;
         }

         // -1 from getMagicCaretPosition means no x is kept; the test below then takes the x of
         // the caret's own column.
         value = textArea.getMagicCaretPosition();
      }

      int magic = value;
      int lineStart = magic;
      int lineOffset = -1;
      SyntaxTextArea target;
      int position;
      if(flag == 0) {
         // without a remembered horizontal position, take it from the caret
         if(lineStart == lineOffset) {
            magic = textArea.offsetToX(line, caret - textArea.getLineStartOffset(line));
         }

         target = textArea;
         position = line - 1;
         if(flag != 0) {
            target.setCaretPosition(position);
            textArea.setMagicCaretPosition(magic);
            return;
         }

         lineStart = target.getLineStartOffset(position);
         // The new caret is the start offset of the line above plus the column that xToOffset
         // finds nearest to magic.
         lineOffset = textArea.xToOffset(line - 1, magic);
      }

      int newCaret = lineStart + lineOffset;
      if(this.extend) {
         textArea.select(textArea.getMarkPosition(), newCaret);
         if(flag != 0) {
            target = textArea;
            position = newCaret;
            target.setCaretPosition(position);
         }
      } else {
         target = textArea;
         position = newCaret;
         target.setCaretPosition(position);
      }

      // Keeping magic rather than the new caret's x lets repeated up moves regain the original
      // column after passing shorter lines.
      textArea.setMagicCaretPosition(magic);
   }
}
