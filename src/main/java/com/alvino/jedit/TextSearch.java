/*
 * Finds where the word before a caret position begins, treating letters, digits and noWordSep
 * characters as one class and every other character as the other.
 */
package com.alvino.jedit;

/** Word search in a line of text. */
public class TextSearch {
   /**
    * The start of the word that ends at pos. A word is a run of letters, digits and the characters
    * of noWordSep, or a run of the other characters.
    */
   public static int findWordBoundary(String lineText, int pos, String noWordSep) {
      if (noWordSep == null) {
         noWordSep = "";
      }
      boolean inWord = isWordChar(lineText.charAt(pos - 1), noWordSep);
      int start = pos - 1;
      // For "ab+cd" and pos 5, start moves back from 4 to 3 and stops at '+', so 3 is returned.
      while (start > 0 && isWordChar(lineText.charAt(start - 1), noWordSep) == inWord) {
         start--;
      }
      return start;
   }

   private static boolean isWordChar(char c, String noWordSep) {
      return Character.isLetterOrDigit(c) || noWordSep.indexOf(c) != -1;
   }
}
