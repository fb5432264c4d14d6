package com.alvino.jedit;

import com.alvino.ifxstudio.api.text.TextEditor;

import java.awt.BorderLayout;

import javax.swing.JMenuItem;
import javax.swing.JPanel;

/** The panel of an SQL editor that the history dialog works for: a chosen statement goes into its editor. */
public class EditorPanel extends JPanel {
   private static EditorPanel current;
   private final TextEditor editor;

   public EditorPanel(TextEditor editor) {
      super(new BorderLayout());
      this.editor = editor;
      add(editor.getComponent(), BorderLayout.CENTER);
      current = this;
   }

   /** The panel made last. */
   public static EditorPanel getCurrent() {
      return current;
   }

   public void refresh() {
      revalidate();
      repaint();
   }

   /** Puts the statement of the item (its action command) into the editor at the caret. */
   public void handleMenuItem(JMenuItem item) {
      editor.insert(editor.getCaretPosition(), item.getActionCommand());
   }
}
