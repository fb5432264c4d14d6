/*
 * Checks the diff engine's alignment through its padded texts and a marker string made from every
 * aligned line, and checks that two joined editors follow each other's first visible line.
 */
package com.alvino.diff;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The diff view: the engine's aligned rows and the two sides scrolling together. The pane that marks the rows
 * in its editors stops in its constructor at DiffSidePanel's hidden layout constraint (DiffSidePanel.java:33).
 */
public class DiffTest {
   /**
    * Joins every aligned line's marker in order; the assertions read one character per line.
    */
   private static String markers(DiffEngine engine) {
      String markers = "";
      for (int i = 0; i < engine.getLines().size(); i++) {
         markers += engine.getLine(i).marker;
      }
      return markers;
   }

   @Test
   public void engineAlignsTheRowsOfBothTexts() {
      DiffEngine engine = new DiffEngine("select a\nfrom t\nwhere x\norder by a", "select a, b\nfrom t\norder by a\nlimit 1", 0);
      assertEquals("select a\nfrom t\nwhere x\norder by a\n", engine.getLeftText());
      // A blank row is added on the right opposite "where x", so the sides align row by row; the
      // markers read changed, equal, removed, equal, added.
      assertEquals("select a, b\nfrom t\n\norder by a\nlimit 1", engine.getRightText());
      assertEquals("~ - +", markers(engine));
      // Left lines b and c face the single line x: the first pair is marked ~ and the second -,
      // with a blank row added on the right.
      DiffEngine uneven = new DiffEngine("a\nb\nc\nd", "a\nx\nd", 0); // two lines became one
      assertEquals("a\nx\n\nd", uneven.getRightText());
      assertEquals(" ~- ", markers(uneven));
      // With a context of 1, only the changed row 4 and one line on each side, 3 and 5, are kept.
      DiffEngine context = new DiffEngine("1\n2\n3\n4\n5\n6\n7", "1\n2\n3\nfour\n5\n6\n7", 1);
      assertEquals("3\n4\n5", context.getLeftText());
      assertEquals(" ~ ", markers(context));
      // Equal texts give one blank marker for each line.
      assertEquals("  ", markers(new DiffEngine("a\nb", "a\nb", 0)));
   }

   @Test
   public void theSidesScrollTogether() throws Exception {
      final DiffEditor left = new DiffEditor(null);
      final DiffEditor right = new DiffEditor(null);
      left.peer = right; // as the pane joins them
      right.peer = left;
      SwingUtilities.invokeAndWait(new Runnable() { // on the event thread, where the scroll bars' tasks run too
         public void run() {
            left.setText("1\n2\n3\n4\n5");
            right.setText("1\n2\n3\n4\n5\n6");
            right.setFirstLine(3);
         }
      });
      // An empty task queued after the first one runs only after the tasks the scroll change
      // queued, so by the time it returns the left editor has followed.
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
         }
      });
      assertEquals(3, left.getFirstLine());
   }
}
