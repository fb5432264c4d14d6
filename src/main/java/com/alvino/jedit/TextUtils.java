/*
 * Finds the partner of a bracket by scanning the whole document text from it, forward for an
 * opening bracket and backward for a closing one, skipping nested pairs of the same kind.
 */
package com.alvino.jedit;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/** Text helpers of the text area. */
public class TextUtils {
   private static final String BRACKETS = "()[]{}";

   /** The offset of the bracket that matches the one at offset, or -1 when there is none. */
   public static int findMatchingBracket(Document document, int offset) throws BadLocationException {
      if (offset >= document.getLength()) {
         return -1;
      }
      char bracket = document.getText(offset, 1).charAt(0);
      int kind = BRACKETS.indexOf(bracket);
      if (kind == -1) {
         return -1;
      }
      // BRACKETS holds pairs at even and odd indexes, so kind ^ 1 gives the partner, and an even
      // kind is an opening bracket that searches forward.
      char match = BRACKETS.charAt(kind ^ 1);
      boolean forward = kind % 2 == 0;
      String text = document.getText(0, document.getLength());
      // depth counts the same bracket met again: in "(a(b))" from offset 0, the '(' at 2 raises it
      // to 1, the ')' at 4 lowers it to 0, and the ')' at 5 is returned.
      int depth = 0;
      for (int i = offset + (forward ? 1 : -1); i >= 0 && i < text.length(); i += forward ? 1 : -1) {
         char c = text.charAt(i);
         if (c == bracket) {
            depth++;
         } else if (c == match) {
            if (depth == 0) {
               return i;
            }
            depth--;
         }
      }
      return -1;
   }
}
