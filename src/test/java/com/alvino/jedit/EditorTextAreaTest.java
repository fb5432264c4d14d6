/*
 * Drives EditorTextArea as a user would: key events go straight to its input handler, mouse events
 * go to its painter, and results are read back from the text, caret and selection. Tests that need
 * a real window or the statement runner put the editor in a frame or build a QueryManager around
 * it.
 */
package com.alvino.jedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvino.ifxstudio.api.db.LoginProfile;
import com.alvino.ifxstudio.api.sqleditor.BatchEvent;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.api.sqleditor.QueryManagerExtension;
import com.alvino.ifxstudio.api.sqleditor.StatementEvent;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.ifxstudio.api.workspace.ExtensionManager;
import com.alvino.ifxstudio.informix.InformixSession;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.Segment;

import org.junit.Test;

/** The SQL editor: typing and keys, colouring, mouse selection, undo, the gutter, running its statements. */
public class EditorTextAreaTest {
   /**
    * JUnit makes a new instance for every test method, so no text, undo history or mode carries
    * over from one test to the next.
    */
   private final EditorTextArea area = new EditorTextArea();

   private void press(int key, int modifiers) {
      // Calls the handler directly, bypassing focus; pressed events carry no character.
      area.getInputHandler().keyPressed(new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, modifiers, key, KeyEvent.CHAR_UNDEFINED));
   }

   private void type(String text) {
      for (int i = 0; i < text.length(); i++) {
         // A typed event has to carry the character and an undefined key code, one event per
         // character.
         area.getInputHandler().keyTyped(new KeyEvent(area, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, text.charAt(i)));
      }
   }

   private void click(int line, int column, int count, int modifiers) {
      // Sizing and layout come first so that offsetToX and the line height work on real geometry.
      area.setSize(400, 200);
      area.doLayout();
      // One pixel right of the column's left edge and two pixels below the line's top, so the
      // press lands inside that character cell; count is the click count.
      int x = area.offsetToX(line, column) + 1;
      int y = line * area.getPainter().getTextMetrics().getHeight() + 2;
      area.getPainter().dispatchEvent(new MouseEvent(area.getPainter(), MouseEvent.MOUSE_PRESSED, 0, modifiers | InputEvent.BUTTON1_MASK, x, y, count, false, MouseEvent.BUTTON1));
   }

   @Test
   public void typingAndEditingKeys() {
      // Trace: abc, Enter, de, Backspace gives "abc\nd"; Home then Delete removes the d; Up and
      // End put the caret after c, at offset 3.
      type("abc");
      press(KeyEvent.VK_ENTER, 0);
      type("de");
      press(KeyEvent.VK_BACK_SPACE, 0);
      assertEquals("abc\nd", area.getText());
      press(KeyEvent.VK_HOME, 0);
      press(KeyEvent.VK_DELETE, 0);
      assertEquals("abc\n", area.getText());
      press(KeyEvent.VK_UP, 0);
      press(KeyEvent.VK_END, 0);
      assertEquals(3, area.getCaretPosition());
      // Shift+Left selects c, and the typed X replaces the selection.
      press(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK);
      type("X");
      assertEquals("abX\n", area.getText());
      press(KeyEvent.VK_INSERT, 0); // overwrite
      press(KeyEvent.VK_HOME, 0);
      // In overwrite mode, q replaces a instead of being inserted.
      type("q");
      assertEquals("qbX\n", area.getText());
      area.setEditable(false);
      type("z");
      assertEquals("qbX\n", area.getText());
   }

   @Test
   public void caretMovesKeepTheColumn() {
      area.setText("select a\nab\nselect b, c");
      area.setCaretPosition(6);
      press(KeyEvent.VK_DOWN, 0);
      assertEquals(11, area.getCaretPosition()); // end of the short line
      press(KeyEvent.VK_DOWN, 0);
      assertEquals(18, area.getCaretPosition()); // column 6 again
      press(KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK);
      assertEquals("\nselect", area.getSelectedText());
      area.setCaretPosition(area.getTextLength());
      press(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK); // start of the word before the caret
      // The text is 23 characters long, and the last word, c, starts at 22.
      assertEquals(22, area.getCaretPosition());
      press(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK);
      assertEquals(23, area.getCaretPosition());
      area.setCaretPosition(9);
      press(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK); // at a line start: the end of the line before
      assertEquals(8, area.getCaretPosition());
   }

   @Test
   public void tokenMarkerColoursSqlAndFollowsEdits() throws Exception {
      area.setText("select 'a' -- c\n/* x\ny */ from t");
      // The quote that opens 'a' is a token of its own and the rest of the literal another; the
      // line comment runs to the end of its line.
      assertEquals("select=11  =0 '=3 a'=3  =0 -- c=1 ", tokens(0));
      assertEquals("/*=2  x=2 ", tokens(1));
      assertEquals("y */=2  =0 from=11  =0 t=0 ", tokens(2));
      area.setCaretPosition(0);
      area.insertText("\n\n");
      assertEquals("y */=2  =0 from=11  =0 t=0 ", tokens(4)); // the marker was told of the new lines
   }

   private String tokens(int upTo) throws Exception {
      String result = "";
      // Every line up to upTo is marked in order, so that an open block comment reaches the next
      // line; result is reset on each pass, so only the last line's tokens are returned.
      for (int line = 0; line <= upTo; line++) {
         Segment segment = new Segment();
         area.getDocument().getText(area.getLineStartOffset(line), area.getLineLength(line), segment);
         Token token = area.getOptions().markTokens(segment, line);
         result = "";
         for (int offset = segment.offset; token.id != 127; token = token.next) {
            result += new String(segment.array, offset, token.length) + "=" + token.id + " ";
            offset += token.length;
         }
      }
      return result;
   }

   @Test
   public void mouseSelectsWordBracketAndLine() {
      area.setText("select max(id) from t\nwhere x = 1");
      // On "select max(id)", column 3 puts the caret at 3, a Shift click at column 5 extends the
      // selection over "ec", and a double click inside a word selects the word.
      click(0, 3, 1, 0);
      assertEquals(3, area.getCaretPosition());
      click(0, 5, 1, InputEvent.SHIFT_MASK);
      assertEquals("ec", area.getSelectedText());
      click(0, 2, 2, 0);
      assertEquals("select", area.getSelectedText());
      // A single click first places the caret; the double click on the same spot then selects the
      // bracketed group, brackets included.
      click(0, 11, 1, 0);
      click(0, 11, 2, 0); // just after the bracket
      assertEquals("(id)", area.getSelectedText());
      click(1, 2, 3, 0);
      assertEquals("where x = 1", area.getSelectedText()); // the last line: up to its end
   }

   @Test
   public void rightClickShowsTheClipboardItemsWithTheirLabels() throws Exception {
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            JFrame frame = new JFrame();
            frame.add(area);
            frame.setSize(400, 200);
            // A popup needs a showing invoker, so the editor goes into a visible frame first; the
            // button-3 press is flagged as a popup trigger.
            frame.setVisible(true);
            area.getPainter().dispatchEvent(new MouseEvent(area.getPainter(), MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            assertTrue(area.popup.isVisible());
            String labels = "";
            for (int i = 0; i < 3; i++) {
               labels += ((JMenuItem) area.popup.getComponent(i)).getText() + " ";
            }
            assertEquals("Cut Copy Paste ", labels);
            frame.dispose();
         }
      });
   }

   @Test
   public void undoAndRedo() {
      type("ab");
      // Each typed character is its own undo step, so Ctrl+Z removes only b and Ctrl+Y puts it
      // back.
      press(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
      assertEquals("a", area.getText());
      press(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
      assertEquals("ab", area.getText());
      area.select(0, 1);
      area.replace(0, 2, "xyz");
      press(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK); // the replace is one edit; the selection comes back
      assertEquals("ab", area.getText());
      assertEquals("a", area.getSelectedText());
   }

   @Test
   public void gutterNumbersAndLineStates() {
      area.setText("select 1\nfrom t\nwhere x");
      area.getDocument().getLineState(1).state = LineState.MODIFIED;
      area.getDocument().getLine(2).highlight = LineColors.added;
      // Set for this test only and cleared in finally, since a system property outlives the test.
      System.setProperty("studio.version7", "true");
      try {
         LineNumberRuler ruler = (LineNumberRuler) ((GutterContainer) area.getGutter()).children.get(0);
         // Before any painting, the ruler asks for 10 plus 12 pixels; once it has painted, its
         // width follows its font, as asserted below.
         assertEquals(10 + 12, ruler.getPreferredSize().width);
         BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
         area.setSize(400, 200);
         area.doLayout();
         area.getPainter().paint(image.getGraphics());
         int height = area.getPainter().getTextMetrics().getHeight();
         // Pixels are sampled at x 300, right of the text, in the middle of each line; masking
         // drops the alpha byte so the colour compares as plain RGB.
         assertEquals(0xFFB6B6, image.getRGB(300, height + height / 2) & 0xFFFFFF);
         assertEquals(LineColors.added, image.getRGB(300, 2 * height + height / 2) & 0xFFFFFF);
         Graphics gutter = image.getGraphics();
         gutter.setClip(0, 0, 40, 200);
         ruler.paint(gutter); // its numbers' font is the editor's less two points
         Font font = new Font("", Font.PLAIN, area.getPainter().getFont().getSize() - 2);
         assertEquals(gutter.getFontMetrics(font).charWidth('0') + 12, ruler.getPreferredSize().width);
      } finally {
         System.clearProperty("studio.version7");
      }
   }

   @Test
   public void f5RunsTheStatementsThroughTheQueryManager() throws Exception {
      final List events = new ArrayList();
      final String url = "jdbc:h2:mem:jeditrun;DB_CLOSE_DELAY=-1";
      QueryManager manager;
      // Registered globally, the extension records every batch event but only the executed query
      // and update statements, trimmed.
      ExtensionManager.registerQueryManagerExtension(new QueryManagerExtension() {
         public void initialize(QueryManager queryManager, TextEditor editor) {
         }

         public void processBatchEvent(BatchEvent event) {
            events.add("batch " + event.getType());
         }

         public void processStatementEvent(StatementEvent event) {
            if (event.getType() == StatementEvent.QUERY_EXECUTED || event.getType() == StatementEvent.UPDATE_EXECUTED) {
               events.add(event.getType() + " " + event.getText().trim());
            }
         }
      });
      // The manager attaches to the editor, so F5 runs the whole text as three statements split at
      // the semicolons, in order, between the two batch events.
      manager = new QueryManager(new InformixSession(new LoginProfile("t", url, "sa", ""), DriverManager.getConnection(url, "sa", "")).createAccessor(), area);
      area.setText("create table t(a int); insert into t values (7); select a from t");
      press(KeyEvent.VK_F5, 0);
      assertEquals("[batch 10, 4 create table t(a int), 4 insert into t values (7), 2 select a from t, batch 12]", events.toString());
      JTable result = (JTable) ((JScrollPane) manager.getResultTabs().getComponentAt(2)).getViewport().getView();
      // The select's result table holds the 7 inserted just before it.
      assertEquals(7, result.getValueAt(0, 0));
   }
}
