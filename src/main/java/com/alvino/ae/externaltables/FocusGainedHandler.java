package com.alvino.ae.externaltables;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusGainedHandler extends FocusAdapter {
   private final SettingsPanel owner;
   
   FocusGainedHandler(SettingsPanel dialog) {
      this.owner = dialog;
   }
   
   public void focusGained(FocusEvent evt) {
      SettingsPanel.refresh(owner);
   }
}
