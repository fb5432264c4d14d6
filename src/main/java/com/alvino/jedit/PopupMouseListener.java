/*
 * Accepts the selected completion entry when the popup list is pressed with the mouse.
 */
package com.alvino.jedit;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseListener extends MouseAdapter {
      private final CompletionPopup     owner;
      
      PopupMouseListener(final CompletionPopup owner) {
        this.owner  = owner;
      }
      
      public void mousePressed(final MouseEvent e) {
        
        final int index = owner.list.getSelectedIndex();
        
        // With no selection the press is ignored and the popup stays open.
        if(index < 0) {
          return;
        }

        AutoComplete.setActive(CompletionPopup.getAutoComplete(owner), false);
        boolean accepted        = CompletionPopup.acceptSelection(owner) != -1;
        
        owner.setVisible(false);

        // acceptSelection returning -1 counts as not accepted: auto-completion is then switched
        // back on and its popup shown again; otherwise it stays off.
        if(accepted) {
          return;
        }

        AutoComplete.setActive(CompletionPopup.getAutoComplete(owner), true);
        AutoComplete.showPopupOf(CompletionPopup.getAutoComplete(owner));
      }
    }
