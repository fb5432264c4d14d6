/*
 * A Swing component that puts a painter in the centre, a gutter on the left and scroll bars on the
 * right and bottom. The selection is kept as two ordered offsets plus a bias flag that says which
 * end holds the caret. Document edits shift the selection and repaint. Selection changes notify
 * caret listeners and scroll the caret into view. Scroll bar adjustments come back through
 * scrollTo and scrollBy to set the horizontal offset and first line, and updateScrollBars mirrors
 * those values back onto the bars. The inner Painter reads the first line, offset, selection and
 * token marker from its outer instance on every paint.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.options.QueryManagerOptions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

/**
 * The project's text area: a painter that shows the document's lines coloured by the token marker,
 * with the gutter at its left and scroll bars, a caret and a selection. The flags of the build live
 * here too: controlFlag and mode are never set.
 */
public class SyntaxTextArea extends JComponent {
   public static int controlFlag;
   public static int mode;
   /** The text area that was last pressed or focused. */
   public static SyntaxTextArea focusedEditor;

   /**
    * While this menu is visible, mouse drags leave the selection alone (see the motion listener in
    * the constructor).
    */
   JPopupMenu popup;
   Component popupInvoker;
   boolean controlSelect;
   EditorModel document;
   JScrollBar horizontalBar = new JScrollBar(JScrollBar.HORIZONTAL);
   JScrollBar verticalBar = new JScrollBar(JScrollBar.VERTICAL);

   private final EditorSettings defaults = EditorSettings.getInstance();
   private final Painter painter = new Painter();
   private final GutterContainer gutter;
   /**
    * Paint hooks in the order added. Each new hook is attached with the previously added one, and
    * the painter calls every hook for each painted line.
    */
   private final List hooks = new ArrayList();
   private TokenMarker tokenMarker;
   private int firstLine;
   private int horizontalOffset;
   /**
    * After any select, selectionStart <= selectionEnd holds and both lie within 0..document
    * length.
    */
   private int selectionStart;
   private int selectionEnd;
   /**
    * True means the caret is at selectionStart and the mark at selectionEnd. It is only true while
    * the selection is non-empty.
    */
   private boolean biasLeft;
   /**
    * A value of -1 means no remembered x. The public select resets it, and only
    * setMagicCaretPosition sets another value.
    */
   private int magicCaret = -1;
   private boolean editable = true;
   private boolean caretVisible;
   /**
    * The overwrite mode: it switches the painter's caret from a thin bar to a box outline one 'w'
    * wide.
    */
   private boolean optionEnabled;
   private boolean completionShowing;
   private boolean completionPending;

   public SyntaxTextArea() {
      setLayout(new BorderLayout());
      document = new EditorModel();
      document.addDocumentListener(new DocumentListener() {
         public void insertUpdate(DocumentEvent event) {
            int offset = event.getOffset();
            int length = event.getLength();
            // The private select is used here, so the magic caret is kept and no scrolling
            // happens. Example: with selection 5..8, inserting 3 chars at 5 gives 8..11, while
            // inserting at 9 leaves it as is.
            select(shift(selectionStart, offset, length, true), shift(selectionEnd, offset, length, true), biasLeft);
            textChanged();
         }

         public void removeUpdate(DocumentEvent event) {
            int offset = event.getOffset();
            int length = event.getLength();
            // Ends past the removed range move left by its length, and ends inside it collapse to
            // its start.
            select(shift(selectionStart, offset, length, false), shift(selectionEnd, offset, length, false), biasLeft);
            textChanged();
         }

         public void changedUpdate(DocumentEvent event) {
         }
      });
      // The gutter is built after the model because the line number ruler is handed the model
      // directly.
      gutter = new GutterContainer(this);
      gutter.addPanel(new LineNumberRuler(this, document));
      gutter.addPanel(new GutterPanel(this));
      LineHighlighter.setSecondaryHighlightEnabled(defaults.showLineNumbers);
      add(painter, BorderLayout.CENTER);
      add(gutter, BorderLayout.WEST);
      add(verticalBar, BorderLayout.EAST);
      add(horizontalBar, BorderLayout.SOUTH);
      // A single handler serves both bars and turns their values into scrollTo and scrollBy calls.
      ScrollHandler scrollHandler = new ScrollHandler(this);
      verticalBar.addAdjustmentListener(scrollHandler);
      horizontalBar.addAdjustmentListener(scrollHandler);
      ScrollWheelListener.install(painter, verticalBar);
      popupInvoker = painter;
      painter.addMouseListener(new EditorMouseHandler(this));
      painter.addMouseMotionListener(new MouseMotionAdapter() {
         public void mouseDragged(MouseEvent event) {
            if (popup == null || !popup.isVisible()) {
               int line = yToLine(event.getY());
               // The drag keeps the mark and moves the caret to the character nearest the pointer.
               // The public select sets the left bias when the pointer is before the mark.
               select(getMarkPosition(), getLineStartOffset(line) + xToOffset(line, event.getX()));
            }
         }
      });
      addKeyListener(defaults.inputHandler);
      setFocusable(true);
      // With traversal keys disabled, Tab reaches the input handler instead of moving focus.
      setFocusTraversalKeysEnabled(false);
      addFocusListener(new FocusListener() {
         public void focusGained(FocusEvent event) {
            focusedEditor = SyntaxTextArea.this;
            setCaretVisible(true);
         }

         public void focusLost(FocusEvent event) {
            setCaretVisible(false);
         }
      });
      addPaintHook(new LinePainter());
      // This installs the SQL token marker into both this area and the model. It runs last, after
      // the painter and model exist.
      setOptions(new SqlTokenMarker());
   }

   /**
    * Insert: positions at or after offset move right by length, so text typed at the caret pushes
    * the caret along. Remove: for offset 4 and length 3, position 9 becomes 6, position 7 or 5
    * becomes 4, and 2 stays 2.
    */
   private static int shift(int position, int offset, int length, boolean insert) {
      if (insert) {
         return position >= offset ? position + length : position;
      }
      return position > offset + length ? position - length : Math.min(position, offset);
   }

   /**
    * Called after every edit, since the line count and widest line can change and the bars must
    * follow.
    */
   private void textChanged() {
      updateScrollBars();
      painter.repaint();
      gutter.repaint();
   }

   // caret and selection

   public int getCaretPosition() {
      return biasLeft ? selectionStart : selectionEnd;
   }

   public int getMarkPosition() {
      return biasLeft ? selectionEnd : selectionStart;
   }

   public void setCaretPosition(int position) {
      select(position, position);
   }

   /** Selects from the mark start to the caret end; the caret may be before the mark. */
   public void select(int start, int end) {
      // Example: select(10, 4) stores 4..10 with the left bias, so the caret is 4 and the mark is
      // 10. The magic caret is cleared so the next vertical move measures x afresh.
      select(Math.min(start, end), Math.max(start, end), start > end);
      magicCaret = -1;
      scrollToCaret();
   }

   private void select(int start, int end, boolean left) {
      int length = getDocumentLength();
      // Both ends are clamped into the document, and the end is never below the start. Example:
      // with length 20, (-3, 25) becomes 0..20.
      start = Math.max(0, Math.min(start, length));
      end = Math.max(start, Math.min(end, length));
      // Returning early skips the repaint and the listener calls, so caret listeners only hear of
      // real changes.
      if (start == selectionStart && end == selectionEnd && left == biasLeft) {
         return;
      }
      selectionStart = start;
      selectionEnd = end;
      // An empty selection always has the bias off, so the caret and the mark both read
      // selectionEnd.
      biasLeft = left && start != end;
      painter.repaint();
      gutter.repaint();
      // The dot and mark are computed each time a listener asks, from the state at that moment.
      CaretEvent event = new CaretEvent(this) {
         public int getDot() {
            return getCaretPosition();
         }

         public int getMark() {
            return getMarkPosition();
         }
      };
      // CaretListeners are kept in JComponent's listenerList, where addCaretListener put them.
      CaretListener[] listeners = (CaretListener[]) listenerList.getListeners(CaretListener.class);
      for (int i = 0; i < listeners.length; i++) {
         listeners[i].caretUpdate(event);
      }
   }

   public void addCaretListener(CaretListener listener) {
      listenerList.add(CaretListener.class, listener);
   }

   public int getSelectionStart() {
      return selectionStart;
   }

   public int getSelectionEnd() {
      return selectionEnd;
   }

   /** The selected text, or null when nothing is selected. */
   public String getSelectedText() {
      return selectionStart == selectionEnd ? null : getText(selectionStart, selectionEnd - selectionStart);
   }

   public int getMagicCaretPosition() {
      return magicCaret;
   }

   public void setMagicCaretPosition(int x) {
      magicCaret = x;
   }

   /**
    * These three return offset plus count with no clamping and no line or character awareness.
    */
   public int advanceOffset(int offset, int count) {
      return offset + count;
   }

   public int moveOffset(int offset, int count) {
      return offset + count;
   }

   public int adjustOffset(int offset, int count) {
      return offset + count;
   }

   public void setCaretVisible(boolean visible) {
      caretVisible = visible;
      painter.repaint();
   }

   /** The line of the caret is highlighted while nothing is selected. */
   public boolean isLineHighlightActive() {
      return selectionStart == selectionEnd;
   }

   // text

   public EditorModel getDocument() {
      return document;
   }

   public Object getEditorModel() {
      return document;
   }

   public int getDocumentLength() {
      return document.getLength();
   }

   public String getText() {
      return getText(0, getDocumentLength());
   }

   public String getText(int start, int length) {
      try {
         return document.getText(start, length);
      } catch (BadLocationException e) {
         // The checked exception is rethrown as an unchecked one carrying only its message.
         throw new IllegalArgumentException(e.getMessage());
      }
   }

   public void setText(String text) {
      replaceRange(0, getDocumentLength(), text);
   }

   /** Puts text in place of the selection; the caret goes after it. */
   public void insertText(String text) {
      // Example: with selection 3..7, inserting "ab" removes 4 chars and inserts at 3. The
      // document listeners shift the selection, and the caret is then placed explicitly at 5.
      int start = selectionStart;
      replaceRange(start, selectionEnd - start, text);
      setCaretPosition(start + text.length());
   }

   void replaceRange(int start, int length, String text) {
      try {
         // A zero length skips the removal, and null or empty text skips the insertion, so
         // setText(null) just clears the text.
         if (length > 0) {
            document.remove(start, length);
         }
         if (text != null && text.length() > 0) {
            document.insertString(start, text, null);
         }
      } catch (BadLocationException e) {
         throw new IllegalArgumentException(e.getMessage());
      }
   }

   public boolean isEditable() {
      return editable;
   }

   public void setEditable(boolean editable) {
      this.editable = editable;
   }

   /** The overwrite mode. */
   public boolean isOptionEnabled() {
      return optionEnabled;
   }

   public void setOptionEnabled(boolean enabled) {
      optionEnabled = enabled;
      painter.repaint();
   }

   /** Sets the token marker. */
   public void setOptions(TokenMarker tokenMarker) {
      this.tokenMarker = tokenMarker;
      document.setTokenMarker(tokenMarker);
      painter.repaint();
   }

   public TokenMarker getOptions() {
      return tokenMarker;
   }

   /** Runs the text in the query manager that holds this area. */
   public void executeQuery() {
      execute(QueryManager.EXECUTE);
   }

   /** Runs the selected text in the query manager that holds this area. */
   public void executeCommand() {
      execute(QueryManager.EXECUTE_SELECTION);
   }

   private void execute(int code) {
      // The nearest QueryManager ancestor runs the action. A beep signals that there is none or
      // that performAction returned 0.
      QueryManager manager = (QueryManager) SwingUtilities.getAncestorOfClass(QueryManager.class, this);
      if (manager == null || manager.performAction(code) == 0) {
         getToolkit().beep();
      }
   }

   // lines

   public int getLineCount() {
      return document.getLineCount();
   }

   public int getLineOfOffset(int offset) {
      // A line is the index of the root element's child that holds the offset.
      return document.getDefaultRootElement().getElementIndex(offset);
   }

   public int getCaretLine() {
      return getLineOfOffset(getCaretPosition());
   }

   public int getLineStartOffset(int line) {
      Element element = document.getLineElement(line);
      // Returns -1 for a line the model has no element for.
      return element == null ? -1 : element.getStartOffset();
   }

   /** The offset after the line's newline. */
   public int getLineEndOffset(int line) {
      Element element = document.getLineElement(line);
      return element == null ? -1 : element.getEndOffset();
   }

   public int getLineLength(int line) {
      // The -1 drops the newline: a line "select\n" starting at 0 ends at 7, so its length is 6.
      // For a missing line both offsets are -1, giving -1.
      return getLineEndOffset(line) - getLineStartOffset(line) - 1;
   }

   /** The line's text without its newline. */
   public String getLineText(int line) {
      return getText(getLineStartOffset(line), getLineLength(line));
   }

   // view

   public int getFirstLine() {
      return firstLine;
   }

   public void setFirstLine(int line) {
      // The line is clamped into 0..lineCount-1. The bars are updated even when the line doesn't
      // change, so they stay in step after edits.
      line = Math.max(0, Math.min(line, getLineCount() - 1));
      if (line != firstLine) {
         firstLine = line;
         painter.repaint();
         gutter.repaint();
      }
      updateScrollBars();
   }

   public int getVisibleLines() {
      // Integer division counts only whole lines: a painter 100 px high with 16 px lines gives 6.
      // Before layout this is 0.
      return painter.getHeight() / painter.getTextMetrics().getHeight();
   }

   public int getHorizontalOffset() {
      return horizontalOffset;
   }

   public void setHorizontalOffset(int offset) {
      if (offset != horizontalOffset) {
         horizontalOffset = offset;
         painter.repaint();
      }
      updateScrollBars();
   }

   /** The horizontal scroll bar's value x shows the text from x pixels on. */
   void scrollTo(int x) {
      // The horizontal offset is zero or negative. A bar value of 40 gives -40, and the text is
      // drawn 40 px to the left.
      setHorizontalOffset(-x);
   }

   /** The vertical scroll bar's value, negated: the text moved up by that many lines. */
   void scrollBy(int lines) {
      setFirstLine(-lines);
   }

   private void updateScrollBars() {
      // At least 1, so the vertical bar's extent is never zero before the painter is laid out.
      int visible = Math.max(1, getVisibleLines());
      // Values are set only when they differ from the bar's, so an unchanged state doesn't reset
      // the bar.
      if (verticalBar.getValue() != firstLine || verticalBar.getMaximum() != getLineCount()) {
         verticalBar.setValues(firstLine, visible, 0, getLineCount());
      }
      verticalBar.setUnitIncrement(1);
      verticalBar.setBlockIncrement(visible);
      int width = Math.max(painter.getWidth(), 1);
      int textWidth = 0;
      // This scans every line for the longest one, counted in chars.
      for (int i = 0; i < getLineCount(); i++) {
         textWidth = Math.max(textWidth, getLineLength(i));
      }
      // Width is estimated as chars times the width of 'w', plus half the view as slack. Example:
      // 30 chars, 8 px, 400 px view gives 440, so the bar can scroll 40 px.
      textWidth = textWidth * painter.getTextMetrics().charWidth('w') + width / 2;
      if (horizontalBar.getValue() != -horizontalOffset || horizontalBar.getMaximum() != Math.max(width, textWidth)) {
         horizontalBar.setValues(-horizontalOffset, width, 0, Math.max(width, textWidth));
      }
      horizontalBar.setUnitIncrement(painter.getTextMetrics().charWidth('w'));
      horizontalBar.setBlockIncrement(width / 2);
   }

   private void scrollToCaret() {
      int line = getCaretLine();
      int visible = getVisibleLines();
      if (line < firstLine) {
         setFirstLine(line);
      } else if (visible > 0 && line >= firstLine + visible) {
         setFirstLine(line - visible + 1);
      }
      // The caret's x is measured with the current offset, so a negative value means it is left of
      // the view.
      int x = offsetToX(line, getCaretPosition() - getLineStartOffset(line));
      int charWidth = painter.getTextMetrics().charWidth('w');
      if (x < 0) {
         // This shifts so the caret shows with a margin of 5 'w' widths. Example: offset -200, x
         // -16, 'w' 8 gives -200+16+40 = -144.
         setHorizontalOffset(horizontalOffset - x + charWidth * 5);
      } else if (painter.getWidth() > 0 && x + charWidth >= painter.getWidth()) {
         // When the caret's right edge reaches the painter's width, the text shifts left past the
         // edge by another 5 'w' widths.
         setHorizontalOffset(horizontalOffset - (x - painter.getWidth()) - charWidth * 5);
      }
   }

   /** The y of the line's baseline less the font's height (the line's top less its descent and leading). */
   public int lineToY(int line) {
      FontMetrics fm = painter.getTextMetrics();
      // The painter draws text at this y plus the height, so the baseline lands one line height
      // below the row's top, less the descent and leading.
      return (line - firstLine) * fm.getHeight() - (fm.getLeading() + fm.getMaxDescent());
   }

   public int yToLine(int y) {
      return Math.max(0, Math.min(getLineCount() - 1, y / painter.getTextMetrics().getHeight() + firstLine));
   }

   /** The x of the given column of the line. */
   public int offsetToX(int line, int offset) {
      String text = getLineText(line);
      int x = horizontalOffset;
      // Widths are summed from the horizontal offset. Tabs jump to the next tab stop, and an
      // offset past the line's end stops at the end.
      for (int i = 0; i < offset && i < text.length(); i++) {
         x += charWidth(text.charAt(i), x);
      }
      return x;
   }

   /** The column of the line nearest to x. */
   public int xToOffset(int line, int x) {
      String text = getLineText(line);
      int position = horizontalOffset;
      for (int i = 0; i < text.length(); i++) {
         int width = charWidth(text.charAt(i), position);
         // Column i is returned once x falls left of the middle of char i. Example: with 8 px
         // chars and offset 0, x 11 is left of 12, the middle of char 1, so the result is 1.
         if (x < position + width / 2) {
            return i;
         }
         position += width;
      }
      return text.length();
   }

   private int charWidth(char c, int x) {
      // A tab's width depends on where it starts: the distance from x to the next tab stop.
      return c == '\t' ? (int) painter.nextTabStop(x, 0) - x : painter.getTextMetrics().charWidth(c);
   }

   // parts

   public Painter getPainter() {
      return painter;
   }

   public Component getGutter() {
      return gutter;
   }

   public SyntaxTextArea getView() {
      return this;
   }

   public void addPaintHook(PaintHook hook) {
      // The first hook is attached with null, and each later one with the hook added just before
      // it.
      hook.attachTo(this, hooks.isEmpty() ? null : (PaintHook) hooks.get(hooks.size() - 1));
      hooks.add(hook);
   }

   /** Enables the context menu's edit items by the selection and whether the text may change. */
   public void preparePopup(JPopupMenu menu) {
      // Only each item's first action listener is checked. Copy needs a selection, cut needs a
      // selection and an editable area, paste and replace need an editable area, and every other
      // item is enabled.
      boolean selection = selectionStart != selectionEnd;
      for (int i = 0; i < menu.getComponentCount(); i++) {
         if (menu.getComponent(i) instanceof JMenuItem) {
            JMenuItem item = (JMenuItem) menu.getComponent(i);
            Object action = item.getActionListeners().length == 0 ? null : item.getActionListeners()[0];
            item.setEnabled(action instanceof CopyAction ? selection
                  : action instanceof CutAction ? selection && editable
                  : !(action instanceof PasteAction || action instanceof ReplaceTextAction) || editable);
         }
      }
   }

   public void setNeedsRepaint(boolean needed) {
      if (needed) {
         painter.repaint();
      }
   }

   public void setNeedsLayout(boolean needed) {
      if (needed) {
         revalidate();
      }
   }

   public void setCompletionShowing(boolean showing) {
      completionShowing = showing;
   }

   public void setCompletionPending(boolean pending) {
      completionPending = pending;
   }

   /** Paints the lines: background, line hooks, highlight, selection, the marked text and the caret. */
   public class Painter extends JComponent implements TabExpander {
      Painter() {
         // The font is the default value of the editor font option, not any user setting.
         setFont(QueryManagerOptions.editorFont.fontDefValue().toFont());
         setBackground(Color.white);
         setForeground(defaults.textColor);
         setOpaque(true);
         addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent event) {
               // A resize changes the visible lines and the width, which are the bars' extents, so
               // they are recomputed.
               updateScrollBars();
            }
         });
      }

      public FontMetrics getTextMetrics() {
         return getFontMetrics(getFont());
      }

      public Dimension getPreferredSize() {
         FontMetrics fm = getTextMetrics();
         return new Dimension(fm.charWidth('w') * defaults.preferredWidth, fm.getHeight() * defaults.preferredHeight);
      }

      public float nextTabStop(float x, int tabOffset) {
         // A tab is tabSize 'w' widths, or 8 when the setting is 0 or less, counted from the
         // horizontal offset. Example: 'w' 8 and tabSize 4 give 32, so x 40 with offset 0 goes to
         // 64.
         int tab = getTextMetrics().charWidth('w') * (defaults.tabSize > 0 ? defaults.tabSize : 8);
         return ((int) x - horizontalOffset) / tab * tab + tab + horizontalOffset;
      }

      protected void paintComponent(Graphics g) {
         FontMetrics fm = getTextMetrics();
         int height = fm.getHeight();
         Rectangle clip = g.getClipBounds();
         g.setColor(getBackground());
         g.fillRect(clip.x, clip.y, clip.width, clip.height);
         // This is the last line that meets the clip, bounded by the document's last line.
         int last = Math.min(getLineCount() - 1, firstLine + (clip.y + clip.height - 1) / height);
         int caret = getCaretPosition();
         Segment segment = new Segment();
         for (int line = 0; line <= last; line++) {
            int start = getLineStartOffset(line);
            try {
               document.getText(start, getLineLength(line), segment);
            } catch (BadLocationException e) {
               // A bad offset ends the whole paint, leaving the remaining lines unpainted.
               return;
            }
            Token tokens = tokenMarker == null ? null : tokenMarker.markTokens(segment, line);
            if (line < firstLine + clip.y / height) {
               continue;
            }
            int y = lineToY(line);
            int top = (line - firstLine) * height;
            for (int i = 0; i < hooks.size(); i++) {
               // The colour is reset to the background before each hook, so no hook inherits
               // another's colour.
               g.setColor(getBackground());
               ((PaintHook) hooks.get(i)).paint(g, line, y);
            }
            LineColors state = document.getLineState(line);
            // A line state with a non-zero highlight colour takes precedence over the caret-line
            // highlight.
            if (state != null && state.highlight != 0) {
               g.setColor(new Color(state.highlight));
               g.fillRect(0, top, getWidth(), height);
            } else if (line == getLineOfOffset(caret) && isLineHighlightActive()) {
               g.setColor(defaults.lineHighlightColor);
               g.fillRect(0, top, getWidth(), height);
            }
            int end = start + segment.count;
            // The band starts at 0 when the selection began on an earlier line, and runs to the
            // full width when it continues past this line's end.
            if (selectionStart != selectionEnd && selectionStart <= end && selectionEnd > start) {
               int x1 = selectionStart <= start ? 0 : offsetToX(line, selectionStart - start);
               int x2 = selectionEnd > end ? getWidth() : offsetToX(line, selectionEnd - start);
               g.setColor(defaults.selectionColor);
               g.fillRect(x1, top, x2 - x1, height);
            }
            g.setFont(getFont());
            g.setColor(getForeground());
            if (tokens == null) {
               SegmentUtils.drawText(segment, horizontalOffset, y + height, g, this, 0);
            } else {
               SegmentUtils.paintTokens(segment, tokens, defaults.styles, this, g, horizontalOffset, y + height);
            }
            if (caretVisible && caret >= start && caret <= end) {
               int x = offsetToX(line, caret - start);
               g.setColor(defaults.caretColor);
               // Insert mode draws a 1 px bar of full height. Overwrite mode draws 2 px strips,
               // one 'w' wide, at the row's top and bottom.
               g.fillRect(x, top, optionEnabled ? fm.charWidth('w') : 1, optionEnabled ? 2 : height);
               if (optionEnabled) {
                  g.fillRect(x, top + height - 2, fm.charWidth('w'), 2);
               }
            }
         }
      }
   }
}
