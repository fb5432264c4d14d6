/*
 * Passes mouse press and release events straight to one EditorTextArea; other mouse events get
 * MouseAdapter's empty defaults.
 */
package com.alvino.jedit;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ForwardingMouseListener extends MouseAdapter {
  private final EditorTextArea target;

  ForwardingMouseListener(EditorTextArea target) {
    this.target = target;
  }

  public void mousePressed(MouseEvent e) {
    target.handleMousePressed(e);
  }

  public void mouseReleased(MouseEvent e) {
    target.handleMouseReleased(e);
  }
}
