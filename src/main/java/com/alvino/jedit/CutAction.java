package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CutAction
  implements ActionListener
{
  EditorTextArea editor;

  public CutAction(EditorTextArea editor)
  {
    this.editor = editor;
  }

  public void actionPerformed(ActionEvent evt) {
    EditorTextArea ta;
    if (SyntaxTextArea.mode == 0) {
      if (editor == null) ta = EditorTextArea.getFocused(); else
        ta = editor;
      if (ta == null) return;
    } else {
      ta = editor;
    }
    ta.cut();
  }
}
