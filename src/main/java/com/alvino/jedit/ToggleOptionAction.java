package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ToggleOptionAction implements ActionListener {
   public void actionPerformed(ActionEvent event) {
      BuildFlags textArea = EditorLookup.getEditor(event);
      boolean enabled = textArea.isOptionEnabled();
      if(BuildFlags.controlFlag == 0) {
         enabled = !enabled;
      }

      textArea.setOptionEnabled(enabled);
   }
}
