/*
 * Keeps a token marker's per-line state in step with the document's lines. Setting the marker
 * registers every current line, and each insert or remove reports the net change in root elements
 * before listeners hear of it.
 */
package com.alvino.jedit;

import javax.swing.event.DocumentEvent;
import javax.swing.text.PlainDocument;

/** The document of a text area. It tells its token marker which lines were added or taken out. */
public class BaseDocument extends PlainDocument implements TextDocument {
   private TokenMarker tokenMarker;

   /** Sets the marker and gives it a state for every line. */
   public void setTokenMarker(TokenMarker tokenMarker) {
      this.tokenMarker = tokenMarker;
      if (tokenMarker != null) {
         tokenMarker.insertLines(0, getDefaultRootElement().getElementCount());
      }
   }

   protected void fireInsertUpdate(DocumentEvent event) {
      DocumentEvent.ElementChange change = event.getChange(getDefaultRootElement());
      if (tokenMarker != null && change != null) {
         tokenMarker.insertLines(change.getIndex() + 1, change.getChildrenAdded().length - change.getChildrenRemoved().length);
      }
      // The marker is updated first, so the listeners notified by super already find it sized to
      // the new line count.
      super.fireInsertUpdate(event);
   }

   protected void fireRemoveUpdate(DocumentEvent event) {
      DocumentEvent.ElementChange change = event.getChange(getDefaultRootElement());
      if (tokenMarker != null && change != null) {
         tokenMarker.removeLines(change.getIndex() + 1, change.getChildrenRemoved().length - change.getChildrenAdded().length);
      }
      super.fireRemoveUpdate(event);
   }
}
