/*
 * Cuts the selection from an editor text area when the action fires, picking the target according
 * to the shared SyntaxTextArea.mode.
 */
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
    EditorTextArea target;
    // In mode 0 a null editor falls back to the focused area, and nothing happens if none has
    // focus.
    if (SyntaxTextArea.mode == 0) {
      if (editor == null) target = EditorTextArea.getFocused(); else
        target = editor;
      if (target == null) return;
    } else {
      target = editor;
    }
    target.cut();
  }
}
