/*
 * Defers each scroll bar change to a ScrollAdjustmentTask on the event thread. That task reaches
 * the text area through the static getTextArea.
 */
package com.alvino.jedit;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.SwingUtilities;

/** Scrolls the text area when one of its scroll bars moves. */
class ScrollHandler implements AdjustmentListener {
   private final SyntaxTextArea textArea;

   ScrollHandler(SyntaxTextArea textArea) {
      this.textArea = textArea;
   }

   public void adjustmentValueChanged(AdjustmentEvent event) {
      SwingUtilities.invokeLater(new ScrollAdjustmentTask(this, event));
   }

   static SyntaxTextArea getTextArea(ScrollHandler handler) {
      return handler.textArea;
   }
}
