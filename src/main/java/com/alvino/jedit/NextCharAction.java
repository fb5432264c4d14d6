/*
 * Moves the caret one step forward, or, when extending, selects from the mark to the new position.
 * At the end of the document it beeps instead.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NextCharAction implements ActionListener {

  private boolean extendSelection;

  public NextCharAction(boolean extendSelection) {
    this.extendSelection = extendSelection;
  }

  /**
   * Invoked when an action occurs.
   */
  public void actionPerformed(ActionEvent evt) {
    SyntaxTextArea editor = EditorLookup.getEditor(evt);
    int dot = editor.getCaretPosition();
    if(dot == editor.getDocumentLength()) {
      editor.getToolkit().beep();
      return;
    }
    // The step is left to advanceOffset rather than computed as dot + 1.
    int newPos = editor.advanceOffset(dot,1);
    if(!extendSelection)
      editor.setCaretPosition(newPos);
    else
      editor.select(editor.getMarkPosition(),newPos);
    } 
}
