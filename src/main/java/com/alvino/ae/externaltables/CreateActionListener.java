/*
 * Forwards an action event to the editor's create method and ignores the event's contents.
 */
package com.alvino.ae.externaltables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateActionListener implements ActionListener {
   private final ExternalTableEditor editor;
   
   CreateActionListener(ExternalTableEditor editor) {
      this.editor = editor;
   }
   
   public void actionPerformed(ActionEvent e) {
      editor.create();
   }

}
