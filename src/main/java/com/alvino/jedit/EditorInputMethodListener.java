/*
 * Passes input-method caret moves on to the editor's inputMethodCaretMoved; composed-text changes
 * are received but ignored.
 */
package com.alvino.jedit;

import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;

class EditorInputMethodListener implements InputMethodListener {
   private final EditorTextArea editor;

   EditorInputMethodListener(EditorTextArea editor) {
      this.editor = editor;
   }

   public void caretPositionChanged(InputMethodEvent event) {
      this.editor.inputMethodCaretMoved(event);
   }

   public void inputMethodTextChanged(InputMethodEvent event) {
   }
}
