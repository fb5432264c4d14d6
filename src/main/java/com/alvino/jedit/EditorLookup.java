/*
 * Finds the SyntaxTextArea an action event belongs to, so listeners bound once can act on
 * whichever editor fired them; subclasses only add installDefaults.
 */
package com.alvino.jedit;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/** The input handler base: finds the text area an action works on. */
public abstract class EditorLookup extends InputHandler {

   /** The text area that holds the event's source (also through a context menu), else the focused one. */
   public static SyntaxTextArea getEditor(ActionEvent event) {
      Object source = event == null ? null : event.getSource();
      if (source instanceof Component) {
         for (Component c = (Component) source; c != null; ) {
            if (c instanceof SyntaxTextArea) {
               return (SyntaxTextArea) c;
            }
            // A popup menu is not a child of its editor, so the walk goes on from the component
            // that opened it; that is how context menu items reach their text area.
            c = c instanceof JPopupMenu ? ((JPopupMenu) c).getInvoker() : c.getParent();
         }
      }
      return SyntaxTextArea.focusedEditor;
   }

   public static EditorTextArea findEditor(ActionEvent event) {
      SyntaxTextArea textArea = getEditor(event);
      return textArea instanceof EditorTextArea ? (EditorTextArea) textArea : EditorTextArea.getFocused();
   }

   /** Binds the default keys. */
   public abstract void installDefaults();
}
