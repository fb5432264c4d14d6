/*
 * Inserts a tab into the event's editor, or beeps and changes nothing when the editor is
 * read-only.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TabInsertListener implements ActionListener {
public void actionPerformed(ActionEvent evt) {
  SyntaxTextArea editor = EditorLookup.getEditor(evt);
  if (!editor.isEditable()) {
    editor.getToolkit().beep();
    return;
  }
  editor.insertText("\t");
}
}
