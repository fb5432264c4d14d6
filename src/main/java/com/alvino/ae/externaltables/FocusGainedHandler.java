/*
 * Focus listener that runs the owning SettingsPanel's static refresh each time a watched component
 * gains focus.
 */
package com.alvino.ae.externaltables;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusGainedHandler extends FocusAdapter {
   private final SettingsPanel owner;
   
   FocusGainedHandler(SettingsPanel panel) {
      this.owner = panel;
   }
   
   public void focusGained(FocusEvent evt) {
      SettingsPanel.refresh(owner);
   }
}
