/*
 * Run later after the line number ruler changes width: it invalidates the editor's gutter, then
 * revalidates and repaints the editor so the layout uses the new width.
 */
package com.alvino.jedit;

/** Lays the text area out again after the line number ruler changed its width. */
class RulerResizeTask implements Runnable {
   private final LineNumberRuler ruler;

   RulerResizeTask(LineNumberRuler ruler) {
      this.ruler = ruler;
   }

   public void run() {
      SyntaxTextArea editor = LineNumberRuler.editorOf(ruler);
      editor.getGutter().invalidate();
      editor.revalidate();
      editor.repaint();
   }
}
