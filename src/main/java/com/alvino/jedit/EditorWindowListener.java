package com.alvino.jedit;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EditorWindowListener extends WindowAdapter {

  private final CompletionPopup frame;

  EditorWindowListener(CompletionPopup frame) {
    this.frame = frame;
  }

  public void windowLostFocus(WindowEvent e) {
    frame.setVisible(false);
    AutoComplete.setActive(CompletionPopup.getAutoComplete(frame),false);
  }
  
  public void windowClosing(WindowEvent e) {
    AutoComplete.setActive(CompletionPopup.getAutoComplete(frame),false);
  }

  public void windowClosed(WindowEvent e) {
    AutoComplete.setActive(CompletionPopup.getAutoComplete(frame),false);
  }
}
