package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class WordDeleteAction implements ActionListener
{
 private boolean backward;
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

  public WordDeleteAction(boolean backward)
  {
    this.backward = backward;
  }

  public void actionPerformed(ActionEvent evt)
  {
    BuildFlags buildFlags = EditorLookup.getTextArea(evt);
    int caret = buildFlags.getCaretPosition();
    int line = buildFlags.getLineStartOffset(buildFlags.getCaretLine());
    int offset = caret - line;
    String lineText = buildFlags.getLineText(buildFlags.getCaretLine());

    int wordEnd;
    if ((BuildFlags.mode == 0) && (offset != 0)) {
      wordEnd = TextSearch.findWordBoundary(lineText, offset, (String)buildFlags
        .getDocument().getProperty(delimiterKey));
    } else {
      if ((BuildFlags.mode == 0 ? line : offset) == 0) {
        buildFlags.getToolkit().beep();
        return;
      }
      wordEnd = offset - 1;
      if (BuildFlags.mode != 0) {
        wordEnd = TextSearch.findWordBoundary(lineText, wordEnd, (String)buildFlags
          .getDocument().getProperty(delimiterKey));
      }
    }

    wordEnd = buildFlags.adjustOffset(line + wordEnd + 1, -1);

    if (BuildFlags.mode == 0) {
      if (!backward) {
        buildFlags.setCaretPosition(wordEnd);
        return;
      }
      buildFlags.select(buildFlags.getMarkPosition(), wordEnd);
      return;
    }
    buildFlags.setCaretPosition(wordEnd);
  }
}
