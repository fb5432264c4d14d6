/*
 * When run, sets the editor's repaint flag and then requests a repaint, the same steps as
 * PopupPositionTask.
 */
package com.alvino.jedit;

class PopupShowTask implements Runnable {
   private final SyntaxTextArea editor;
   private final AutoComplete owner;

   PopupShowTask(AutoComplete owner, SyntaxTextArea editor) {
      this.owner = owner;
      this.editor = editor;
   }

   public void run() {
      this.editor.setNeedsRepaint(true);
      this.editor.repaint();
   }
}
