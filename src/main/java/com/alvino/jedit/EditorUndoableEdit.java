/*
 * Records a selection range as an insignificant undoable edit that selects start to end whenever
 * it is undone or redone. Because it is not significant, UndoManager undoes and redoes it together
 * with the neighbouring significant edit rather than as a step of its own. Consecutive edits of
 * this kind collapse into one that holds the latest range. Its presentation name is a string built
 * once when the class loads.
 */
package com.alvino.jedit;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

class EditorUndoableEdit extends AbstractUndoableEdit {
   private final SyntaxTextArea editor;
   private int start;
   private int end;
   private static String presentationName;

   // decodes the masked string constant
   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] buffer = chars;
      int state;
      if(length == 1) {
         state = 0;
      } else {
         state = 1;
      }

      while(true) {
         if(state == 0) {
            char[] target = buffer;
            int position = index;

            while(true) {
               char current = target[position];
               int key;
               // The key cycles with position: 54, 6, 8, 22, then 61, repeating every five
               // characters.
               switch(index % 5) {
               case 0:
                  key = 54;
                  break;
               case 1:
                  key = 6;
                  break;
               case 2:
                  key = 8;
                  break;
               case 3:
                  key = 22;
                  break;
               default:
                  key = 61;
               }

               target[position] = (char)(current ^ key);
               ++index;
               if(limit != 0) {
                  break;
               }

               target = buffer;
               position = limit;
            }

            state = 1;
            continue;
         }

         if(limit <= index) {
            presentationName = (new String(buffer)).intern();
            break;
         }

         state = 0;
      }
   }

   EditorUndoableEdit(SyntaxTextArea editor, int start, int end) {
      this.editor = editor;
      this.start = start;
      this.end = end;
   }

   public boolean isSignificant() {
      return false;
   }

   public String getPresentationName() {
      return presentationName;
   }

   /**
    * super.undo runs first, so an edit that cannot be undone throws before the selection is
    * touched.
    */
   public void undo() throws CannotUndoException {
      super.undo();
      this.editor.select(this.start, this.end);
   }

   public void redo() throws CannotRedoException {
      super.redo();
      this.editor.select(this.start, this.end);
   }

   /**
    * UndoManager offers each new edit to the last one, and returning true keeps only this edit.
    * Absorbing an edit for 7 to 9 into one for 2 to 5 leaves this edit at 7 to 9, and the absorbed
    * edit is marked dead so it cannot be undone on its own.
    */
   public boolean addEdit(UndoableEdit edit) {
      boolean merged = edit instanceof EditorUndoableEdit;
      if(SyntaxTextArea.controlFlag == 0) {
         // absorbs the following edit of the same kind
         if(merged) {
            EditorUndoableEdit other = (EditorUndoableEdit)edit;
            this.start = other.start;
            this.end = other.end;
            other.die();
            return true;
         }

         merged = false;
      }

      return merged;
   }
}
