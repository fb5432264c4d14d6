/*
 * Action listener that runs the owning SettingsPanel's static refresh whenever its source fires an
 * action.
 */
package com.alvino.ae.externaltables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
   private final SettingsPanel owner;
   
   RefreshActionListener(SettingsPanel panel) {
      this.owner = panel;
   }
   
   public void actionPerformed(ActionEvent evt) {
      SettingsPanel.refresh(owner);
   }
}
