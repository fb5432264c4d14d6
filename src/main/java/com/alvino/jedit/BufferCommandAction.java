/*
 * Finds the editor behind the action event and runs its executeCommand; the BufferSupport
 * constructor argument is ignored.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BufferCommandAction implements ActionListener {
  private BufferCommandAction() {
  }

  public void actionPerformed(ActionEvent event) {
    SyntaxTextArea editor = EditorLookup.getEditor(event);
    editor.executeCommand();
  }

  BufferCommandAction(BufferSupport p1) {
    this();
  }
}
