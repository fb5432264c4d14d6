/*
 * Extends Swing's UndoManager so that undo and redo place the caret at the changed text, and so
 * that edits made between beginCompound and endCompound undo as one step. While grouping is on,
 * incoming edits go only into compoundEdit. endCompound closes it and adds it to the manager as a
 * single edit, so the two calls must be paired in that order.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.api.text.TextEditor;

import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

public class EditorUndoManager extends UndoManager {
   private boolean grouping;
   private CompoundEdit compoundEdit;
   private TextEditor editor;

   public EditorUndoManager(TextEditor editor) {
      this.editor = editor;
   }

   public void beginCompound() {
      this.compoundEdit = new CompoundEdit();
      this.grouping = true;
   }

   /**
    * The edit is fetched before super.undo because afterwards the manager points at an earlier
    * edit. Undoing an insert of 4 characters at offset 10 leaves the caret at 10.
    */
   public void undo() throws CannotUndoException {
      UndoableEdit edit = this.editToBeUndone();
      super.undo();
      UndoableEdit current = edit;
      if(SyntaxTextArea.controlFlag == 0) {
         if(!(current instanceof AbstractDocument.DefaultDocumentEvent)) {
            return;
         }

         current = edit;
      }

      AbstractDocument.DefaultDocumentEvent documentEvent = (AbstractDocument.DefaultDocumentEvent)current;
      this.editor.setCaretPosition(documentEvent.getOffset());
   }

   /**
    * Places the caret after the restored change: redoing that 4-character insert at 10 leaves it
    * at 14. A grouped CompoundEdit is not a DefaultDocumentEvent, so the caret stays where it is.
    */
   public void redo() throws CannotRedoException {
      UndoableEdit edit = this.editToBeRedone();
      super.redo();
      UndoableEdit current = edit;
      if(SyntaxTextArea.controlFlag == 0) {
         if(!(current instanceof AbstractDocument.DefaultDocumentEvent)) {
            return;
         }

         current = edit;
      }

      AbstractDocument.DefaultDocumentEvent documentEvent = (AbstractDocument.DefaultDocumentEvent)current;
      this.editor.setCaretPosition(documentEvent.getOffset() + documentEvent.getLength());
   }

   /**
    * Requires an earlier beginCompound; otherwise compoundEdit is null and this throws a
    * NullPointerException.
    */
   public void endCompound() {
      this.compoundEdit.end();
      super.addEdit(this.compoundEdit);
      this.grouping = false;
      this.compoundEdit = null;
   }

   public void undoableEditHappened(UndoableEditEvent event) {
      int flag = SyntaxTextArea.controlFlag;
      if(flag == 0) {
         // while grouping, edits are collected into the compound edit
         if(this.grouping) {
            this.compoundEdit.addEdit(event.getEdit());
            if(flag == 0) {
               return;
            }
         }
      }

      super.undoableEditHappened(event);
   }
}
