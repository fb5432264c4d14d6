/*
 * Moves the caret back to a word boundary on its current line, or selects from the mark to it. The
 * boundary comes from TextSearch.findWordBoundary, which is given the line text, the column and
 * the delimiter string that the document holds under delimiterKey. Only mode 0 moves or extends;
 * other modes only set the caret.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PrevWordAction implements ActionListener
{
 private boolean extend;
 private static String delimiterKey;

 // Decodes the document property key by xor-ing each character with a five-value key cycle.
 static {
   char[] output = "".toCharArray();
   int i = 0;
   while (i < output.length) {
     int k;
     switch (i % 5) {
     case 0:
       k = 114;
       break;
     case 1:
       k = 84;
       break;
     case 2:
       k = 28;
       break;
     case 3:
       k = 69;
       break;
     default:
       k = 3;
       break;
     }

     char xc = (char)(output[i] ^ k);
     output[i] = xc;
     i++;
   }
   delimiterKey = new String(output).intern();
 }

  public PrevWordAction(boolean extend)
  {
    this.extend = extend;
  }

  public void actionPerformed(ActionEvent evt)
  {
    SyntaxTextArea textArea = EditorLookup.getEditor(evt);
    int caret = textArea.getCaretPosition();
    int lineStart = textArea.getLineStartOffset(textArea.getCaretLine());
    int offset = caret - lineStart;
    String lineText = textArea.getLineText(textArea.getCaretLine());

    int wordStart;
    // In mode 0 with the caret inside the line, the boundary is searched from the caret's column.
    if ((SyntaxTextArea.mode == 0) && (offset != 0)) {
      wordStart = TextSearch.findWordBoundary(lineText, offset, (String)textArea
        .getDocument().getProperty(delimiterKey));
    } else {
      // In mode 0 with the caret at column 0, a line start of 0 means the document start, so it
      // beeps. Otherwise wordStart becomes -1, and the value passed to adjustOffset is lineStart
      // itself.
      if ((SyntaxTextArea.mode == 0 ? lineStart : offset) == 0) {
        textArea.getToolkit().beep();
        return;
      }
      wordStart = offset - 1;
      if (SyntaxTextArea.mode != 0) {
        wordStart = TextSearch.findWordBoundary(lineText, wordStart, (String)textArea
          .getDocument().getProperty(delimiterKey));
      }
    }

    // The column becomes a document offset by adding lineStart. adjustOffset gets that offset plus
    // one, with a step of -1. Example: lineStart 100 and boundary 4 give adjustOffset(105, -1).
    wordStart = textArea.adjustOffset(lineStart + wordStart + 1, -1);

    if (SyntaxTextArea.mode == 0) {
      if (!extend) {
        textArea.setCaretPosition(wordStart);
        return;
      }
      textArea.select(textArea.getMarkPosition(), wordStart);
      return;
    }
    textArea.setCaretPosition(wordStart);
  }
}
