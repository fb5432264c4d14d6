/*
 * Turns key events into editor actions. keyPressed builds a KeyStroke from the key code and
 * extended modifiers and runs the ActionListener bound to it. keyTyped inserts printable
 * characters into the SyntaxTextArea that EditorLookup finds for the event source. setBusy starts
 * or ends the repeat state and clears count. Digits typed while busy build up count, and the next
 * non-command action or character uses it up through repeatCount, which also ends the busy state.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * The key handler of the text areas: a pressed key runs the action bound to it, a typed character is
 * put into the text. While busy (the repeat command), typed digits give the count of times the next
 * action or character is repeated.
 */
public abstract class InputHandler extends KeyAdapter {
   private final Map bindings = new HashMap();
   private boolean busy;
   private int count;

   public void addKeyBinding(KeyStroke key, ActionListener action) {
      bindings.put(key, action);
   }

   public void setBusy(boolean busy) {
      this.busy = busy;
      this.count = 0;
   }

   public void execute(int count) {
      this.count = count;
   }

   public void keyPressed(KeyEvent event) {
      // The key must match a binding exactly, including its extended modifier mask; unbound keys
      // are left unconsumed for other listeners.
      ActionListener action = (ActionListener) bindings.get(KeyStroke.getKeyStroke(event.getKeyCode(), event.getModifiersEx()));
      if (action == null) {
         return;
      }
      event.consume();
      // CommandHandler actions always run once and leave the pending count untouched, so a command
      // can run while the repeat state is active.
      int times = repeatCount(action instanceof CommandHandler);
      for (int i = 0; i < times; i++) {
         action.actionPerformed(new ActionEvent(event.getSource(), ActionEvent.ACTION_PERFORMED, null, event.getModifiers()));
      }
   }

   public void keyTyped(KeyEvent event) {
      char c = event.getKeyChar();
      boolean ctrl = (event.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0;
      boolean alt = (event.getModifiersEx() & (InputEvent.ALT_DOWN_MASK | InputEvent.META_DOWN_MASK)) != 0;
      // Skips control characters, DEL and undefined characters. It also skips the case where
      // exactly one of Ctrl or Alt/Meta is held, since that is a shortcut. Holding both, or
      // neither, lets the character through.
      if (c == KeyEvent.CHAR_UNDEFINED || c < ' ' || c == 127 || ctrl != alt) {
         return;
      }
      event.consume();
      if (busy && Character.isDigit(c)) {
         // Digits accumulate in decimal: typing 1 and then 2 gives a count of 12.
         count = count * 10 + (c - '0');
         return;
      }
      SyntaxTextArea textArea = EditorLookup.getEditor(new ActionEvent(event.getSource(), ActionEvent.ACTION_PERFORMED, null));
      if (textArea == null) {
         return;
      }
      if (!textArea.isEditable()) {
         textArea.getToolkit().beep();
         return;
      }
      StringBuffer text = new StringBuffer();
      for (int i = repeatCount(false); i > 0; i--) {
         text.append(c);
      }
      int caret = textArea.getCaretPosition();
      int lineEnd = textArea.getLineEndOffset(textArea.getCaretLine()) - 1;
      // When the option is on, nothing is selected and the caret is before the line end, the typed
      // text replaces the characters after the caret. That selection is clipped at lineEnd, which
      // excludes the line break. Example: caret 3, lineEnd 5, four characters typed: 3 to 5 is
      // selected.
      if (textArea.isOptionEnabled() && caret == textArea.getMarkPosition() && caret < lineEnd) {
         textArea.select(caret, Math.min(lineEnd, caret + text.length()));
      }
      textArea.insertText(text.toString());
   }

   /** How many times to run: 1, or the count of a finished repeat command. */
   private int repeatCount(boolean command) {
      if (command || !busy) {
         return 1;
      }
      // A count of 0 (no digits typed) still runs once; the busy state is cleared whatever the
      // count.
      int times = Math.max(1, count);
      setBusy(false);
      return times;
   }
}
