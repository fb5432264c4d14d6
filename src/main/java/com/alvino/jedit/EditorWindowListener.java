/*
 * Keeps a completion popup's AutoComplete inactive once its window loses focus or closes; losing
 * focus also hides the popup, while closing only deactivates it.
 */
package com.alvino.jedit;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EditorWindowListener extends WindowAdapter {

  private final CompletionPopup popup;

  EditorWindowListener(CompletionPopup popup) {
    this.popup = popup;
  }

  public void windowLostFocus(WindowEvent e) {
    popup.setVisible(false);
    AutoComplete.setActive(CompletionPopup.getAutoComplete(popup),false);
  }
  
  public void windowClosing(WindowEvent e) {
    AutoComplete.setActive(CompletionPopup.getAutoComplete(popup),false);
  }

  public void windowClosed(WindowEvent e) {
    AutoComplete.setActive(CompletionPopup.getAutoComplete(popup),false);
  }
}
