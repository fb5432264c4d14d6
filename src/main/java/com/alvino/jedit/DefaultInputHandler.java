/*
 * installDefaults maps key strokes with Shift and Ctrl masks to listeners through addKeyBinding.
 * Most editing keys share the Edit class, which reads the caret, line and selection of the text
 * area found for the event and then performs one kind of edit. Bindings with extend set move only
 * one end of the selection and keep the mark.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/** The default input handler: binds the editing keys to the package's actions. */
public class DefaultInputHandler extends EditorLookup {
   /**
    * Extended modifier masks, the form that KeyStroke.getKeyStroke(int, int) takes.
    */
   private static final int SHIFT = KeyEvent.SHIFT_DOWN_MASK;
   private static final int CTRL = KeyEvent.CTRL_DOWN_MASK;

   public void installDefaults() {
      // Each binding gets its own listener instance; the Shift variants differ only by extend =
      // true.
      bind(KeyEvent.VK_BACK_SPACE, 0, new Edit(Edit.BACKSPACE, false));
      bind(KeyEvent.VK_DELETE, 0, new Edit(Edit.DELETE, false));
      bind(KeyEvent.VK_ENTER, 0, new Edit(Edit.NEWLINE, false));
      bind(KeyEvent.VK_TAB, 0, new TabInsertListener());
      bind(KeyEvent.VK_INSERT, 0, new ToggleOptionAction());
      bind(KeyEvent.VK_HOME, 0, new Edit(Edit.HOME, false));
      bind(KeyEvent.VK_HOME, SHIFT, new Edit(Edit.HOME, true));
      bind(KeyEvent.VK_END, 0, new Edit(Edit.END, false));
      bind(KeyEvent.VK_END, SHIFT, new Edit(Edit.END, true));
      bind(KeyEvent.VK_PAGE_UP, 0, new PrevPageAction(false));
      bind(KeyEvent.VK_PAGE_UP, SHIFT, new PrevPageAction(true));
      bind(KeyEvent.VK_PAGE_DOWN, 0, new Edit(Edit.PAGE_DOWN, false));
      bind(KeyEvent.VK_PAGE_DOWN, SHIFT, new Edit(Edit.PAGE_DOWN, true));
      bind(KeyEvent.VK_LEFT, 0, new PrevCharAction(false));
      bind(KeyEvent.VK_LEFT, SHIFT, new PrevCharAction(true));
      bind(KeyEvent.VK_RIGHT, 0, new NextCharAction(false));
      bind(KeyEvent.VK_RIGHT, SHIFT, new NextCharAction(true));
      bind(KeyEvent.VK_UP, 0, new PrevLineAction(false));
      bind(KeyEvent.VK_UP, SHIFT, new PrevLineAction(true));
      bind(KeyEvent.VK_DOWN, 0, new NextLineAction(false));
      bind(KeyEvent.VK_DOWN, SHIFT, new NextLineAction(true));
      bind(KeyEvent.VK_LEFT, CTRL, new PrevWordAction(false));
      bind(KeyEvent.VK_LEFT, CTRL | SHIFT, new PrevWordAction(true));
      bind(KeyEvent.VK_RIGHT, CTRL, new Edit(Edit.NEXT_WORD, false));
      bind(KeyEvent.VK_RIGHT, CTRL | SHIFT, new Edit(Edit.NEXT_WORD, true));
      bind(KeyEvent.VK_A, CTRL, new Edit(Edit.SELECT_ALL, false));
      bind(KeyEvent.VK_C, CTRL, new CopyAction(null));
      bind(KeyEvent.VK_INSERT, CTRL, new CopyAction(null));
      bind(KeyEvent.VK_X, CTRL, new CutAction(null));
      bind(KeyEvent.VK_DELETE, SHIFT, new CutAction(null));
      bind(KeyEvent.VK_V, CTRL, new PasteAction(null));
      bind(KeyEvent.VK_INSERT, SHIFT, new PasteAction(null));
      bind(KeyEvent.VK_Z, CTRL, new Edit(Edit.UNDO, false));
      bind(KeyEvent.VK_Y, CTRL, new Edit(Edit.REDO, false));
      bind(KeyEvent.VK_SPACE, CTRL, new Edit(Edit.COMPLETE, false));
      bind(KeyEvent.VK_R, CTRL, new Edit(Edit.REPLACE, false));
      bind(KeyEvent.VK_T, CTRL, new Edit(Edit.TEMPLATES, false));
      bind(KeyEvent.VK_E, CTRL, new CommandActionListener());
      bind(KeyEvent.VK_F5, 0, new BufferQueryAction(null));
      bind(KeyEvent.VK_ENTER, CTRL, new BufferCommandAction(null));
   }

   private void bind(int key, int modifiers, ActionListener action) {
      addKeyBinding(KeyStroke.getKeyStroke(key, modifiers), action);
   }

   /** The editing keys that have no action class of their own. */
   static class Edit implements ActionListener {
      /**
       * Kind codes chosen by the switch; REPLACE has no case of its own and reaches the default
       * branch.
       */
      static final int BACKSPACE = 0, DELETE = 1, NEWLINE = 2, HOME = 3, END = 4, PAGE_DOWN = 5, NEXT_WORD = 6,
            SELECT_ALL = 7, UNDO = 8, REDO = 9, COMPLETE = 10, REPLACE = 11, TEMPLATES = 12;
      /**
       * One dialog for all editors, made on the first Ctrl+T with the frame of the editor that
       * asked.
       */
      private static TemplateDialog templates;
      private final int kind;
      private final boolean extend;

      Edit(int kind, boolean extend) {
         this.kind = kind;
         this.extend = extend;
      }

      public void actionPerformed(ActionEvent event) {
         SyntaxTextArea textArea = getEditor(event);
         int caret = textArea.getCaretPosition();
         int line = textArea.getCaretLine();
         int lineStart = textArea.getLineStartOffset(line);
         boolean selection = caret != textArea.getMarkPosition();
         switch (kind) {
         case BACKSPACE:
         case DELETE:
            // Backspace removes the character before the caret, Delete the one at it: caret 5
            // gives 4 or 5. With no selection, at must lie in 0 to length - 1, so Backspace at 0
            // or Delete at the end only beeps.
            int at = kind == BACKSPACE ? caret - 1 : caret;
            if (!textArea.isEditable() || (!selection && (at < 0 || at >= textArea.getDocumentLength()))) {
               textArea.getToolkit().beep();
            } else {
               // Selecting the one character and inserting empty text removes it the same way a
               // selection is removed.
               if (!selection) {
                  textArea.select(at, at + 1);
               }
               textArea.insertText("");
            }
            return;
         case NEWLINE:
            if (textArea.isEditable()) {
               textArea.insertText("\n");
            } else {
               textArea.getToolkit().beep();
            }
            return;
         case HOME:
            move(textArea, lineStart);
            return;
         case END:
            // The line end offset counts the line's newline, so minus 1 is the last column of the
            // line.
            move(textArea, textArea.getLineEndOffset(line) - 1);
            return;
         case PAGE_DOWN:
            int visible = textArea.getVisibleLines();
            int last = textArea.getLineCount() - 1;
            textArea.setFirstLine(Math.min(textArea.getFirstLine() + visible, Math.max(0, last - visible + 1)));
            // The caret goes down by the visible count, capped at the last line, and lands at that
            // line's start.
            move(textArea, textArea.getLineStartOffset(Math.min(last, line + visible)));
            return;
         case NEXT_WORD:
            String text = textArea.getLineText(line);
            int column = caret - lineStart;
            // At the end of a line the caret steps over the newline to the next line, or beeps on
            // the last line.
            if (column == text.length()) {
               if (line == textArea.getLineCount() - 1) {
                  textArea.getToolkit().beep();
               } else {
                  move(textArea, caret + 1);
               }
               return;
            }
            // Skips the run of the same class as the character at the caret, letters and digits or
            // everything else: in "ab cd" the caret goes from column 0 to 2, and from 2 to 3.
            boolean word = Character.isLetterOrDigit(text.charAt(column));
            while (column < text.length() && Character.isLetterOrDigit(text.charAt(column)) == word) {
               column++;
            }
            move(textArea, lineStart + column);
            return;
         case SELECT_ALL:
            textArea.select(0, textArea.getDocumentLength());
            return;
         case UNDO:
         case REDO:
            EditorTextArea editor = findEditor(event);
            // findEditor gives null when neither the event's area nor the focused one is an
            // EditorTextArea; undo and redo then only beep.
            if (editor == null || !(kind == UNDO ? editor.undoManager.canUndo() : editor.undoManager.canRedo())) {
               textArea.getToolkit().beep();
            } else if (kind == UNDO) {
               editor.undoManager.undo();
            } else {
               editor.undoManager.redo();
            }
            return;
         case COMPLETE:
            // Runs the editor's AutoComplete, which getRunAction makes on first use.
            findEditor(event).getRunAction().actionPerformed(event);
            return;
         case TEMPLATES:
            if (templates == null) {
               templates = new TemplateDialog(JOptionPane.getFrameForComponent(textArea));
            }
            templates.setVisible(true); // one dialog: the edits that Enter keeps are there the next time
            return;
         default:
            // REPLACE lands here, and a new ReplaceTextAction is built for the editor on each
            // press.
            new ReplaceTextAction(findEditor(event)).actionPerformed(event);
         }
      }

      private void move(SyntaxTextArea textArea, int position) {
         if (extend) {
            // Keeps the mark as the fixed end and puts the moving end at position.
            textArea.select(textArea.getMarkPosition(), position);
         } else {
            textArea.setCaretPosition(position);
         }
      }
   }
}
