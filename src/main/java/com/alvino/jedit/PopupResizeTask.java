/*
 * Runnable that flags the given SyntaxTextArea as needing layout and then repaints it.
 */
package com.alvino.jedit;

class PopupResizeTask
  implements Runnable
{
  private final AutoComplete owner;
  private final SyntaxTextArea editor;

  PopupResizeTask(AutoComplete owner, SyntaxTextArea editor)
  {
    this.owner = owner;
    this.editor = editor;
  }

  public void run()
  {
    // The layout flag is set before repainting so the repaint follows the new layout.
    editor.setNeedsLayout(true);
    editor.repaint();
  }
}
