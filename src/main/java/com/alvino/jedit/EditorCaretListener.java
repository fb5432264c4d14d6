/*
 * Forwards each caret event unchanged to the editor's caretMoved method, holding no state besides
 * that editor.
 */
package com.alvino.jedit;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class EditorCaretListener implements CaretListener {
   private final EditorTextArea editor;

   EditorCaretListener(EditorTextArea editor) {
      this.editor = editor;
   }

   public void caretUpdate(CaretEvent event) {
      this.editor.caretMoved(event);
   }
}
