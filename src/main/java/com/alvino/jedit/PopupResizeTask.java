package com.alvino.jedit;

class PopupResizeTask
  implements Runnable
{
  private final AutoComplete context;
  private final SyntaxTextArea task;

  PopupResizeTask(AutoComplete paramAutoComplete, SyntaxTextArea paramCompletionWindow)
  {
    this.context = paramAutoComplete;
    this.task = paramCompletionWindow;
  }

  public void run()
  {
    task.setNeedsLayout(true);
    task.repaint();
  }
}
