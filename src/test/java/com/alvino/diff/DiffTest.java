package com.alvino.diff;

import static org.junit.Assert.assertEquals;

import com.alvino.jedit.DefaultDiffOptions;
import com.alvino.jedit.EditorModel;
import com.alvino.jedit.LineColors;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** The diff view: the engine's aligned rows and the marking of the two sides. */
public class DiffTest {
   /**
    * A pane past its constructor, which stops at DiffSidePanel's hidden layout constraint: the two editors
    * as the constructor would join them.
    */
   private static DiffSplitPane pane() throws Exception {
      Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
      field.setAccessible(true);
      Object unsafe = field.get(null);
      DiffSplitPane pane = (DiffSplitPane) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, DiffSplitPane.class);
      DiffEditor left = new DiffEditor(pane);
      DiffEditor right = new DiffEditor(pane);
      left.peer = right;
      right.peer = left;
      pane.leftEditor = left;
      pane.rightEditor = right;
      pane.setOptions(new DefaultDiffOptions());
      return pane;
   }

   private static String markers(DiffEngine engine) {
      String markers = "";
      for (int i = 0; i < engine.getLines().size(); i++) {
         markers += engine.getLine(i).marker;
      }
      return markers;
   }

   private static int highlight(DiffSplitPane pane, boolean left, int line) {
      return ((EditorModel) (left ? pane.getLeftEditor() : pane.getRightEditor()).getEditorModel()).getLine(line).highlight;
   }

   @Test
   public void engineAlignsTheRowsOfBothTexts() {
      DiffEngine engine = new DiffEngine("select a\nfrom t\nwhere x\norder by a", "select a, b\nfrom t\norder by a\nlimit 1", 0);
      assertEquals("select a\nfrom t\nwhere x\norder by a\n", engine.getLeftText());
      assertEquals("select a, b\nfrom t\n\norder by a\nlimit 1", engine.getRightText());
      assertEquals("~ - +", markers(engine));
      DiffEngine context = new DiffEngine("1\n2\n3\n4\n5\n6\n7", "1\n2\n3\nfour\n5\n6\n7", 1);
      assertEquals("3\n4\n5", context.getLeftText());
      assertEquals(" ~ ", markers(context));
      assertEquals("  ", markers(new DiffEngine("a\nb", "a\nb", 0)));
   }

   @Test
   public void showDiffMarksChangedAddedAndRemovedLines() throws Exception {
      DiffSplitPane pane = pane();
      pane.showDiff("select a\nfrom t\nwhere x", "select b\nfrom t\nlimit 1\nwhere x");
      assertEquals("select a\nfrom t\n\nwhere x", pane.getLeftEditor().getText());
      assertEquals(LineColors.changed, highlight(pane, true, 0));
      assertEquals(LineColors.changed, highlight(pane, false, 0));
      assertEquals(0, highlight(pane, true, 1));
      assertEquals(LineColors.added, highlight(pane, false, 2));
      pane.showDiffLines("a\nb", "b", 0);
      assertEquals(LineColors.removed, highlight(pane, true, 0));
   }

   @Test
   public void showDiffMarkedTakesTheCallersMarkers() throws Exception {
      DiffSplitPane pane = pane();
      pane.showDiffMarked("a\nb", "a\nc", new Vector(Arrays.asList(Integer.valueOf(' '), Integer.valueOf(DiffLine.CHANGED))));
      assertEquals(0, highlight(pane, true, 0));
      assertEquals(LineColors.changed, highlight(pane, true, 1));
      assertEquals(LineColors.changed, highlight(pane, false, 1));
      pane.showDiffMarked("", "x\ny", new Vector());
      assertEquals(0, highlight(pane, false, 1));
   }

   @Test
   public void theSidesScrollTogether() throws Exception {
      DiffSplitPane pane = pane();
      pane.showDiff("1\n2\n3\n4\n5", "1\n2\n3\n4\n5\n6");
      pane.getLeftEditor().setFirstLine(3);
      assertEquals(3, pane.getRightEditor().getFirstLine());
   }

   @Test(expected = IllegalArgumentException.class)
   public void theSidePanelStopsAtItsHiddenLayoutConstraint() {
      new DiffSplitPane();
   }
}
