/*
 * Wraps a TextEditor and records itself as the latest panel when made. refresh revalidates and
 * repaints the editor's component, and handleMenuItem inserts a menu item's command text at the
 * caret.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.api.text.TextEditor;

import javax.swing.JMenuItem;

/**
 * The SQL editor that the history dialog works for: a chosen statement goes into it. The editor's component
 * stays where it is shown.
 */
public class EditorPanel {
   private static EditorPanel current;
   private final TextEditor editor;

   public EditorPanel(TextEditor editor) {
      this.editor = editor;
      // Each new panel replaces the static one, so getCurrent refers to the editor whose finder
      // was made last.
      current = this;
   }

   /** The panel made last. */
   public static EditorPanel getCurrent() {
      return current;
   }

   public void refresh() {
      editor.getComponent().revalidate();
      editor.getComponent().repaint();
   }

   /** Puts the statement of the item (its action command) into the editor at the caret. */
   public void handleMenuItem(JMenuItem item) {
      editor.insert(editor.getCaretPosition(), item.getActionCommand());
   }
}
