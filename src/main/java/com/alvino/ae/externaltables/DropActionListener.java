/*
 * Forwards an action event to the editor's drop method and ignores the event's contents.
 */
package com.alvino.ae.externaltables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DropActionListener implements ActionListener {
   private final ExternalTableEditor editor;
   
   DropActionListener(ExternalTableEditor editor) {
      this.editor = editor;
   }
   public void actionPerformed(ActionEvent e) {
      editor.drop();
   }
}
