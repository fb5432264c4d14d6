/*
 * Finds the editor behind the action event and runs its executeQuery; the BufferSupport
 * constructor argument is ignored.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BufferQueryAction implements ActionListener {
  private BufferQueryAction() {
  }

  public void actionPerformed(ActionEvent event) {
    SyntaxTextArea editor = EditorLookup.getEditor(event);
    editor.executeQuery();
  }

  BufferQueryAction(BufferSupport p1) {
    this();
  }
}
