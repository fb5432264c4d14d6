/*
 * Flips the option flag of the editor that EditorLookup finds for the event, turning it off when
 * on and on when off.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ToggleOptionAction implements ActionListener {
   public void actionPerformed(ActionEvent event) {
      SyntaxTextArea textArea = EditorLookup.getEditor(event);
      boolean enabled = textArea.isOptionEnabled();
      if(SyntaxTextArea.controlFlag == 0) {
         enabled = !enabled;
      }

      textArea.setOptionEnabled(enabled);
   }
}
