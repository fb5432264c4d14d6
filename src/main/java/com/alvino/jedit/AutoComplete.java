/*
 * Provides word completion for an editor text area: as an action listener it first tries to
 * complete the word before the caret straight from a completion registry, and otherwise fills and
 * opens a popup of candidates placed just below the caret. The word start is found by scanning
 * back from the caret until a character from wordChars. A dotted word is split so that the part
 * before the dot can be resolved to an owner name, by searching the statement around the caret for
 * the token just before it. As a caret listener it refreshes or hides the popup while typing,
 * using the shared active flag and anchorOffset. Constant text comes from a static string table
 * filled once when the class loads.
 */
package com.alvino.jedit;

import com.alvino.Module;
import com.alvino.ifxstudio.GUIDefaults;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.options.QueryManagerOptions;
import com.alvino.ifxstudio.util.NarrowOptionPane;

import java.awt.Canvas;
import java.awt.FontMetrics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class AutoComplete implements ActionListener, CaretListener {

  /**
   * Set only through setTableInfo; showPopup reads it without a null check, so it must be assigned
   * before the first popup is shown.
   */
  private TableInfo tableInfo;

  private EditorTextArea textArea;

  /**
   * Document offset where the word being completed begins; applyCompletion replaces the text from
   * here up to the caret, and caretUpdate hides the popup once the caret comes back to it.
   */
  public int anchorOffset;

  /**
   * Rebuilt on every getCharWidth and getLineHeight call from the configured editor font, so a
   * font change takes effect on the next popup.
   */
  private FontMetrics fontMetrics;

  /**
   * Created in the constructor only in mode 0; actionPerformed replaces it with one owned by the
   * ancestor window while it is null or not initialized.
   */
  private CompletionPopup popup;

  /**
   * Popup width in characters; computeWordStart resets it to 0 and setPopupColumns sets it, and
   * getPopupWidth turns it into pixels.
   */
  private int popupColumns;

  /**
   * True while a completion session is running; caretUpdate only refreshes the popup while it is
   * set.
   */
  private boolean active;

  /**
   * Upper bound in pixels for the list height used by getListHeight.
   */
  private int maxPopupHeight;

  /**
   * Message shown in the popup when it has no list to show; built by computeWordStart and
   * overwritten by showPopup when table info is unavailable.
   */
  private String title;

  /**
   * Characters that end a word in every backward scan and mark word boundaries in findOwnerName.
   */
  private String wordChars = stringTable[8];

  /**
   * Searched by truncateFor in upper-cased text, so only entries without lower-case letters can
   * ever match.
   */
  private String keywords[] = {stringTable[7],stringTable[9],stringTable[6],stringTable[5]};

  private static final String defaultTitle;

  private static final String windowTitle;

  private static final String confirmMessage;

  private static final String prefixCommand;

  private static final String ignoreItem;

  private static final String expandMarker;

  private static final String hideCommand;

  private static final String emptyString = "";

  /**
   * Holds the 27 decoded constants referenced by index throughout the class; assigned at the end
   * of the static initializer, before any instance field reads it.
   */
  private static String stringTable[];

  static {
    // Each constant passes through prepare and then decode once, when the class loads.
    String[] strings = new String[27];
    expandMarker = decode(prepare(""));
    defaultTitle = decode(prepare(""));
    ignoreItem = decode(prepare(""));
    hideCommand = decode(prepare(""));
    confirmMessage = decode(prepare(""));
    prefixCommand = decode(prepare(""));
    strings[0] = decode(prepare(""));
    strings[1] = decode(prepare(""));
    strings[2] = decode(prepare(""));
    strings[3] = decode(prepare(""));
    strings[4] = decode(prepare(""));
    strings[5] = decode(prepare(""));
    strings[6] = decode(prepare(""));
    strings[7] = decode(prepare(""));
    strings[8] = decode(prepare(""));
    strings[9] = decode(prepare(""));
    strings[10] = decode(prepare(""));
    strings[11] = decode(prepare(""));
    strings[12] = decode(prepare(""));
    strings[13] = decode(prepare(""));
    strings[14] = decode(prepare(""));
    strings[15] = decode(prepare(""));
    strings[16] = decode(prepare(""));
    strings[17] = decode(prepare(""));
    strings[18] = decode(prepare(""));
    strings[19] = decode(prepare(""));
    strings[20] = decode(prepare(""));
    strings[21] = decode(prepare(""));
    strings[22] = decode(prepare(""));
    strings[23] = decode(prepare(""));
    strings[24] = decode(prepare(""));
    strings[25] = decode(prepare(""));
    strings[26] = decode(prepare(""));
    stringTable = strings;
    // Used as the title of the load confirmation dialog in showPopup.
    windowTitle = StudioApplication.getTitle() + decode(prepare(""));
  }

  /**
   * The list height cap is 250 pixels, raised to 330 under large Windows fonts and to 430 when the
   * scale factor is also above 1.7; for example, a scale factor of 2.0 gives 430. Outside mode 0
   * no popup is created here, and actionPerformed builds it on first use.
   */
  public AutoComplete(EditorTextArea textArea) {
    this.textArea = textArea;

    // A throwaway Canvas is used only to obtain font metrics for the editor font.
    fontMetrics = new Canvas().getFontMetrics(QueryManagerOptions.editorFont.fontDefValue().toFont());

    maxPopupHeight = 250;

    if (SyntaxTextArea.mode == 0) {
     if (GUIDefaults.isWindowsLargeFont()) {

       maxPopupHeight = 330;

       if (GUIDefaults.getFontScaleFactor() > 1.7) {
         maxPopupHeight = 430;
       }

     }

     popup = new CompletionPopup(this);
    }

  }

  /**
   * Runs the whole completion request: bind the popup to its window, load the action, try a direct
   * completion, and otherwise show the popup. Exceptions from the load or from the completion
   * steps are swallowed, so a failure leaves the editor unchanged.
   */
  public void actionPerformed(ActionEvent evt) {
    Window window = SwingUtilities.getWindowAncestor(getTextArea().getComponent());
    // If the ancestor is neither a frame nor a dialog, the existing popup (possibly null) is kept.
    if (popup == null || !popup.initialized) {
      if (window instanceof JFrame) {
        this.popup = new CompletionPopup(this, (JFrame)window);
      }
      else if (window instanceof JDialog) {
        this.popup = new CompletionPopup(this, (JDialog)window);
      }
    }

    boolean loaded;
    try {
      loaded = loadStudioAction();
    }
    catch (Exception ex) {
      return;
    }

    try {
      if (!loaded) {
        return;
      }

      boolean completed = completeWordAtCaret();
      if (completed) {
        return;
      }

      // Marked active before showPopup, which may clear it again when table info is unavailable.
      active = true;
      showPopup();
    }
    catch (Exception ex) {
    }
  }

  /**
   * Collects the characters before the caret into wordPart until a wordChars character or the
   * document start. For example, with a delimiter at index 9 and the caret at 13, wordPart is the
   * text at 10 to 12. Returns true only when the registry has an entry for that word, after
   * inserting it.
   */
  private boolean completeWordAtCaret() {
    String line = getSourceText();
    String wordPart = emptyString;
    int i = getTextArea().getCaretPosition() - 1;

    for (; i >= 0; i--) {
      if (wordChars.indexOf(line.charAt(i)) != -1) {
        break;
      }
      wordPart = line.charAt(i) + wordPart;
    }

    CompletionEntry entry = CompletionRegistry.getInstance().lookup(wordPart);
    if (entry == null) {
      return false;
    }

    // i is the delimiter index, or -1 at the document start, so the word begins at i + 1.
    anchorOffset = i + 1;
    applyCompletion(entry.getItem());
    return true;
  }

  /**
   * Returns 0 when the item is ignored, -1 when a command item was handled in mode 0, and 1 when
   * text was inserted. The first visible line is saved before and restored after each insertion so
   * that replacing text does not scroll the view.
   */
  public int applyCompletion(CompletionItem item) {
    SyntaxTextArea view = getEditorView();
    int viewOffset = view.getFirstLine();

    if (item.getText().equals(ignoreItem)) {
      return 0;
    }
    if (SyntaxTextArea.mode == 0) {
     // Such items start a table load instead of inserting any text.
     if (item.getText().startsWith(prefixCommand)) {
       TableInfo.startLoad(TableInfo.findAccessor(getTextArea()), true);
       return -1;
     }

     // Closes the popup and clears the registry rather than inserting anything.
     if (item.getText().equals(hideCommand)) {
       popup.setVisible(false);
       CompletionRegistry.getInstance().reset();
       return -1;
     }
    }

    String text;
    if (item.getText().equals(expandMarker)) {
      // The item's data must be a list of CompletionItem; members after the first are each
      // preceded by the entry 11 separator and the owner name plus a dot, so members a, b with
      // owner t give a, separator, t.b.
      ArrayList members = (ArrayList)item.getData();
      String ownerName = item.getOwner();
      StringBuffer buffer = new StringBuffer();

      for (int i = 0; i < members.size(); i++) {
        if (i != 0) {
          buffer.append(stringTable[11]);
          buffer.append(ownerName);
          buffer.append('.');
        }
        buffer.append(((CompletionItem)members.get(i)).getText());
      }

      // The caret lands right after the inserted text: an anchor of 10 and a 12-character buffer
      // give 22.
      int cursorPosition = anchorOffset + buffer.length();
      getTextArea().replace(anchorOffset, getTextArea().getCaretPosition() - anchorOffset, buffer.toString());

      try {
        moveCaret(cursorPosition);
      }
      catch (Exception ex) {
      }

      view.setFirstLine(viewOffset);
      return 1;
    }
    text = item.getText();

    String indent = emptyString;
    // When the data matches entry 10, the inserted text is qualified as owner.text.
    boolean isTableName = stringTable[10].equals(item.getData());

    if (isTableName) {
      text = item.getOwner() + '.' + item.getText();
    }

    int newlineIndex = text.indexOf('\n');
    if (newlineIndex != -1) {
      String textarea = getTextArea().getText();
      // Takes the text from the last newline before the anchor up to the anchor, which is the part
      // of the current line in front of the word.
      String lineText = textarea.substring(0, anchorOffset);
      int lastNewline = lineText.lastIndexOf('\n');
      if (lastNewline != -1) {
        lineText = lineText.substring(lastNewline + 1);
      }
      boolean isLineEmpty = lineText.trim().length() == 0;
      if (isLineEmpty) {
        indent = lineText;
      }
      // continuation lines take the indentation of a blank current line
      text = text.replaceAll("\n", "\n" + indent);
    }

    int caretOffset = item.getCaretOffset();
    // A caret offset of zero or less counts back from the end of the inserted text: anchor 100,
    // text length 20, offset -3 gives 117. A positive offset counts from the anchor, plus the
    // indent once for each newline reported by countOf: offset 5, two newlines, indent 4 gives
    // 113.
    int caretPosition = caretOffset <= 0 ?
                        anchorOffset + text.length() + item.getCaretOffset()
                        : anchorOffset + item.getCaretOffset() + item.countOf('\n') * indent.length();

    // Replaces only the typed part of the word, from the anchor to the caret.
    getTextArea().replace(anchorOffset, getTextArea().getCaretPosition() - anchorOffset, text);

    try {
      moveCaret(caretPosition);
    }
    catch (Exception ex) {
    }

    view.setFirstLine(viewOffset);
    return 1;
  }

  /**
   * Each of the two setCaretPosition calls may notify caret listeners, caretUpdate among them.
   */
  private void moveCaret(int n) {
    getTextArea().setCaretPosition(0);
    getTextArea().setCaretPosition(n);
  }

  /**
   * Reads the inner map stored under lmKey and the object under actionKey, sets that object's
   * entry in the inner map to null, and looks up the StudioAction property named by entry 26 plus
   * the object. It then registers the action under its code, except in mode 0 when that code is
   * already present. Any exception, such as a missing entry or a wrong type, returns false, and
   * actionPerformed then does nothing.
   */
  private boolean loadStudioAction() {
    Map table = Module.licenseMap;
    try {
      Map map = (Map)table.get(Module.lmKey);
      Object obj = table.get(Module.actionKey);
      map.put(obj, null);
      StudioAction action = (StudioAction)StudioApplication.getProperty(stringTable[26] + obj.toString());
      Integer index = new Integer(action.getCode());
     if (SyntaxTextArea.mode == 0) {
      if (table.containsKey(index)) {
        return true;
      }
     }
      table.put(index, action);
      return true;
    }
    catch (Exception ex) {
    }
    return false;
  }

  private SyntaxTextArea getEditorView() {
    return getTextArea().getView();
  }

  /**
   * Negative coordinates are clamped to 0 first. The break only leaves the inner loop, so when
   * several devices contain the point, the last one found wins; with no match an empty rectangle
   * at the origin is returned.
   */
  private Rectangle findScreenBounds(int x, int y) {
    if (x < 0) {
      x = 0;
    }
    if (y < 0) {
      y = 0;
    }

    GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    int deviceCount = devices.length;

    Rectangle bounds = new Rectangle(0, 0, 0, 0);
    if (deviceCount <= 0) {
      return bounds.getBounds();
    }

    for (int i = 0; i < deviceCount; i++) {
      GraphicsConfiguration[] configurations = devices[i].getConfigurations();

      for (int j = 0; j < devices[i].getConfigurations().length; j++) {
        Rectangle candidate = configurations[j].getBounds();
        if (candidate.contains(x, y)) {
          bounds = candidate;
          break;
        }
      }
    }

    return bounds.getBounds();
  }

  private Rectangle computePopupBounds() {
    SyntaxTextArea view = getEditorView();

    // Dark mode adds 15 pixels of width and 30 of height.
    int pixelWidth = getPopupWidth() + (GUIDefaults.isDarkMode ? 15 : 0);
    int pixelHeight = getListHeight() + (GUIDefaults.isDarkMode ? 30 : 0);

    int lineNumber = view.getCaretLine();
    // getColumnInLine measures from anchorOffset, so x follows the start of the word rather than
    // the caret.
    int caretColumn = getColumnInLine();

    String caretSlice = view.getText().substring(view.getLineStartOffset(lineNumber), view.getCaretPosition());

    int tabExtra = 0;
    for (int i = 0; i < caretSlice.length(); i++) {
      char c = caretSlice.charAt(i);
      if (c == '\t') {
        tabExtra++;
      }
    }

    // each tab adds seven columns to the one already counted
    int effectiveColumn = caretColumn + tabExtra * 7;
    int yOffset = (lineNumber + 1 - view.getFirstLine()) * getLineHeight();
    int columnOffset = effectiveColumn * getCharWidth();
    int scrollAdjust = view.getHorizontalOffset();
    int leftInset = 0;

    if (view.getGutter() != null) {
      leftInset = view.getGutter().getPreferredSize().width;
    }

    Point editorOrigin = view.getLocationOnScreen();

    int finalY = editorOrigin.y + yOffset;
    // The gutter width and the horizontal offset are added and 20 pixels subtracted to place the
    // popup against the word.
    int finalX = editorOrigin.x + columnOffset + scrollAdjust - 20 + leftInset;

    Rectangle screenArea = findScreenBounds(finalX, finalY);

    if ((finalX + pixelWidth > screenArea.x + screenArea.getWidth())) {
      finalX = (int) (screenArea.x + screenArea.getWidth() - pixelWidth);
    }
    if ((finalY + pixelHeight > screenArea.y + screenArea.getHeight())) {
      finalY = (int) (screenArea.y + screenArea.getHeight() - pixelHeight);
    }

    return new Rectangle(finalX, finalY, pixelWidth, pixelHeight);
  }

  /**
   * Three outcomes: unavailable table info shows a fixed-size message and ends the session;
   * not-loaded info asks whether to load, and a yes starts the load without showing anything;
   * otherwise a list of more than two entries is shown at the computed bounds, and a shorter one
   * shows the title message at a fixed size. A no answer falls through to the list display.
   */
  private void showPopup() {
    SyntaxTextArea view = getTextArea().getView();
    // Must come before computePopupBounds, because computeWordStart sets anchorOffset and
    // popupColumns and loads the list whose height is measured.
    anchorOffset = computeWordStart(popup);
    view.setCompletionShowing(false);
    view.setCompletionPending(false);

    Rectangle bounds = computePopupBounds();
    popup.setBounds(bounds);

    if (tableInfo.isUnavailable()) {
      title = stringTable[2] + tableInfo.getName() + stringTable[1] + stringTable[4] + stringTable[3] + stringTable[0];
      if (SyntaxTextArea.mode == 0) {
       popup.setMessage(title);
       if (GUIDefaults.isWindowsLargeFont()) {
         // Under large Windows fonts the message popup is 700 by 350, plus 20 by 30 in dark mode;
         // otherwise it is 500 by 250.
         popup.setSize(700 + (GUIDefaults.isDarkMode ? 20 : 0), 350 + (GUIDefaults.isDarkMode ? 30 : 0));
       }
       else {
         popup.setSize(500, 250);
       }
      }
      else {
        popup.setSize(500, 250);
      }
      popup.setVisible(true);
      // Queued on the event thread, so it runs after this method has returned.
      SwingUtilities.invokeLater(new PopupPositionTask(this, view));
      active = false;
      return;
    }

    if (tableInfo.isNotLoaded()) {
      int optionValue = NarrowOptionPane.showConfirmDialog(StudioApplication.getCurrentFrame(), confirmMessage, windowTitle, JOptionPane.YES_NO_OPTION);
      if (optionValue == JOptionPane.YES_OPTION) {
        TableInfo.startLoad(TableInfo.findAccessor(getTextArea()), true);
        return;
      }
    }

    if (popup.list.getModel().getSize() > 2) {
      popup.setVisible(true);
      active = true;
      SwingUtilities.invokeLater(new PopupShowTask(this, view));
      view.setCompletionShowing(true);
      return;
    }

    if (title != null && !title.equals(emptyString)) {
      popup.setMessage(title);
    }

    popup.setSize(520 + (GUIDefaults.isDarkMode ? 20 : 0), 250 + (GUIDefaults.isDarkMode ? 30 : 0));
    // Scrolls the list view back to its top-left corner before showing it.
    popup.listView.scrollRectToVisible(new Rectangle(0, 0, 1, 1));

    popup.setVisible(true);
    SwingUtilities.invokeLater(new PopupResizeTask(this, view));
    active = true;
    view.setCompletionShowing(true);
  }

  /**
   * Uses the width of 'w' with a floor of 5 pixels, so popup width and column offsets never
   * collapse to zero.
   */
  private int getCharWidth() {
    fontMetrics = new Canvas().getFontMetrics(QueryManagerOptions.editorFont.fontDefValue().toFont());
    return Math.max(fontMetrics.charWidth('w'), 5);
  }

  private int getLineHeight() {
    fontMetrics = new Canvas().getFontMetrics(QueryManagerOptions.editorFont.fontDefValue().toFont());
    return fontMetrics.getHeight();
  }

  private int getListHeight() {
      // Preferred list height plus 5, capped: a preferred 400 with a cap of 250 gives 250.
      return (int) Math.min(popup.list.getPreferredSize().getHeight() + 5.0, maxPopupHeight);
  }

  private int getPopupWidth() {
    // For example, 30 columns at 8 pixels each plus 50 gives 290.
    return popupColumns * getCharWidth() + 50;
  }

  /**
   * Scans back like completeWordAtCaret, sets the title, loads the popup items and returns the new
   * anchor. Only the first dot splits the word: with a delimiter at 10 and word t.co, i moves to
   * 12 and the method returns 13, the offset of c, so only the part after the dot is replaced.
   * Exceptions are swallowed and the anchor is still returned.
   */
  private int computeWordStart(CompletionPopup popup) {
    String contents = getTextArea().getText();
    String wordPart = emptyString;
    int i = getTextArea().getCaretPosition() - 1;

    for (; i >= 0; i--) {
      if (wordChars.indexOf(contents.charAt(i)) != -1) {
        break;
      }
      wordPart = contents.charAt(i) + wordPart;
    }

    if (wordPart.trim().equals(emptyString)) {
      title = defaultTitle;
    }
    else {
      title = stringTable[22] + wordPart + stringTable[17] + stringTable[23];
    }

    try {
      String owner = null;
      String table = null;
      boolean tableKeywords = true;
      boolean columnKeywords = true;

      int idx = wordPart.indexOf('.');
      if (idx != -1) {
        String prefix = wordPart.substring(0, idx);
        table = prefix;
        wordPart = wordPart.substring(idx + 1);
        // An empty owner selects the entry 25 title, an empty part after the dot the entry 20
        // title, and otherwise the entry 24 title.
        owner = stripKeywords(prefix);
        if (owner.equals(emptyString)) {
          title = stringTable[25] + table + stringTable[18];
        }
        else if (wordPart == null || wordPart.length() == 0) {
          title = stringTable[20] + owner + stringTable[18];
        }
        else {
          title = stringTable[24] + wordPart + stringTable[21] + owner + stringTable[19];
        }
        i = i + idx + 1;
        tableKeywords = false;
        columnKeywords = false;
      }

      popupColumns = 0;

      // A colon in the owner, word or table sends loading to loadColumns, using the owner or, if
      // that is empty, the table.
      boolean hasColon = (owner != null && owner.indexOf(':') != -1)
          || wordPart.indexOf(':') != -1
          || (table != null && table.indexOf(':') != -1);

      if (!hasColon) {
        popup.loadItems(wordPart, owner, table, tableKeywords, columnKeywords, columnKeywords);
      }
      else {
        String name = owner;
        if (name == null || name.length() == 0) {
          name = table;
        }
        CompletionPopup.loadColumns(popup, name, table, wordPart);
      }

    }
    catch (Exception ex) {
    }

    return i + 1;

  }

  /**
   * Returns an empty string for a blank name, and the name itself when it is a known column.
   * Otherwise it narrows the text to the statement holding the caret, searches it for the token
   * before the name, and prefers a match found in the keyword-trimmed part around the caret over
   * one found in the whole statement.
   */
  private String stripKeywords(String columnName) {
    if (columnName.trim().equals(emptyString)) {
      return emptyString;
    }
    if (isCompletionItem(columnName)) {
      return columnName;
    }

    String commandText = emptyString;
    String contents = getTextArea().getText().trim();

    // Makes the caret index relative to the trimmed text: with two leading spaces, caret 5 becomes
    // 3.
    int caretIndex = getTextArea().getCaretPosition() - getTextArea().getText().indexOf(contents);

    // drop the statements after the one holding the caret
    while (true) {
      int lastSemicolon = contents.lastIndexOf(';');
      if (lastSemicolon != -1 && caretIndex <= lastSemicolon) {
        contents = contents.substring(0, lastSemicolon);
        if (contents.substring(caretIndex).indexOf(';') != -1) {
          continue;
        }
      }
      break;
    }

    // drop the statements before the one holding the caret
    int firstSemicolon = contents.indexOf(';');
    while (firstSemicolon != -1 && caretIndex >= firstSemicolon) {
      contents = contents.substring(firstSemicolon + 1);
      caretIndex -= firstSemicolon + 1;
      firstSemicolon = contents.indexOf(';');
    }

    // Shifts the caret index again for whitespace left at the start of the statement, then trims
    // the statement.
    caretIndex -= contents.indexOf(contents.trim());
    contents = contents.trim();
    int topPartIndex = stripComments(contents).indexOf(columnName);
    // commandText is empty, so an unresolved search yields an empty string.
    String topPartResult = findOwnerName(topPartIndex, stripComments(contents), columnName, commandText);

    String statement = trimKeywordsAround(caretIndex, contents).trim();

    int bottomPartIndex = stripComments(statement).indexOf(columnName);
    String bottomPartResult = findOwnerName(bottomPartIndex, stripComments(statement), columnName, commandText);

    return bottomPartResult.length() > 0 ? bottomPartResult : topPartResult;
  }

  /**
   * Repeats until a pass finds neither marker. A block comment runs from the entry 15 marker to
   * the entry 14 marker, and two characters are skipped past the end marker; an unterminated one
   * loses only its opening two characters. A line comment from the entry 13 marker is removed
   * together with its newline, or up to the end of the text when there is no newline.
   */
  private String stripComments(String sql) {

    String rest = sql;

    StringBuffer result = new StringBuffer(sql.length());

    boolean changed = true;

    while (changed) {

      changed = false;

      int start = rest.indexOf(stringTable[15]);
      if (start != -1) {
        changed = true;
        int end = rest.indexOf(stringTable[14]);
        result.append(rest.substring(0, start));
        if (end == -1) {
          rest = rest.substring(start + 2);
        }
        else {
          rest = rest.substring(end + 2);
        }
      }

      start = rest.indexOf(stringTable[13]);
      if (start != -1) {
        changed = true;
        int end = rest.indexOf("\n", start);
        result.append(rest.substring(0, start));
        if (end != -1) {
          rest = rest.substring(end + 1);
        }
        else {
          rest = emptyString;
        }
      }

    }

    result.append(rest);
    return result.toString();

  }

  /**
   * Splits the text at i, dropping the character at i, and keeps the head after its last keyword
   * and the tail before its first one. Any exception, for example from an i outside the text,
   * gives an empty string.
   */
  private String trimKeywordsAround(int i, String t) {
    String head = emptyString;
    String tail = emptyString;

    try {

      head = t.substring(0, i);
      if (i < t.length()) {
        tail = t.substring(i + 1);
      }

      head = truncateFor(head, true);
      tail = truncateFor(tail, false);

      return head + tail;

    }
    catch (Exception ex) {
    }

    return emptyString;

  }

  /**
   * Repeats until no keyword is found. For the head it keeps the text after the first match, so
   * head a K b K c becomes b K c and then c. For the tail it keeps the text before the last match.
   */
  private String truncateFor(String text, boolean head) {

    boolean updated = true;

    while (updated) {
      updated = false;

      for (int i = 0; i < keywords.length; i++) {

        String keyword = keywords[i];
        if (head) {
          int spaceIndex = text.toUpperCase().indexOf(keyword);
          if (spaceIndex != -1) {
            text = text.substring(spaceIndex + keyword.length());
            updated = true;
          }
        }
        else {
          int spaceIndex = text.toUpperCase().lastIndexOf(keyword);
          if (spaceIndex != -1) {
            text = text.substring(0, spaceIndex);
            updated = true;
          }
        }

      }

    }

    return text;
  }

  /**
   * For each occurrence of the name, takes the token immediately in front of it; if that token
   * equals entry 16, ignoring case, it takes the token before that one. It keeps only the part
   * after a dot and accepts the token when it is a known column or contains a colon. Later
   * occurrences override earlier ones, and ownerName comes back unchanged when none is accepted.
   */
  private String findOwnerName(int i, String contents, String columnName, String ownerName) {
    int ci = i;
    while (ci != -1) {
      String stripped = contents.substring(0, ci).trim();
      int index = stripped.length() - 1;

      String pt = emptyString;

      int after = ci + columnName.length();
      // skip occurrences that are only part of a longer word
      if (after + 1 >= contents.length() || wordChars.indexOf(contents.charAt(after)) != -1) {

        while (index >= 0 && wordChars.indexOf(stripped.charAt(index)) == -1) {
          pt = contents.charAt(index) + pt;
          index--;
        }

        if (stringTable[16].equalsIgnoreCase(pt)) {
          pt = emptyString;
          index--;
          while (index >= 0 && wordChars.indexOf(stripped.charAt(index)) == -1) {
            pt = contents.charAt(index) + pt;
            index--;
          }
        }

        int dot = pt.indexOf('.');
        if (dot != -1) {
          // Math.min keeps at least the last character: s.t gives t, while a trailing dot as in a.
          // leaves just the dot.
          pt = pt.substring(Math.min(pt.length() - 1, pt.indexOf('.') + 1));
        }

        if (isCompletionItem(pt.trim()) || pt.indexOf(':') != -1) {
          ownerName = pt.trim();
        }

      }

      ci = contents.indexOf(columnName, ci + 1);
    }

    return ownerName;
  }

  private boolean isCompletionItem(String item) {

    // Linear, case-sensitive comparison against the trimmed text of each column item for this text
    // area's accessor.
    CompletionItem[] items = TableInfo.getInstance(TableInfo.findAccessor(getTextArea())).getColumns();
    for (int i = 0; i < items.length; i++) {
      String name = items[i].getText().trim();
      if (name.equals(item)) {
        return true;
      }
    }

    return false;

  }

  private String getSourceText() {
    return getEditorView().getText();
  }

  private int getColumnInLine() {
    String text = getSourceText();
    String rest = text;
    int lineStart = 0;
    int line = getEditorView().getCaretLine();
    for (int i = 0; i < line; i++) {
      lineStart += rest.indexOf('\n') + 1;
      rest = text.substring(lineStart);
    }
    return anchorOffset - lineStart;
  }

  /**
   * Ignored for read-only text. The popup stays open when the caret is at 0 or follows a character
   * outside wordChars. While active, the popup closes when the word has been deleted back to the
   * anchor and is refreshed otherwise; typing a wordChars character ends the session.
   */
  public void caretUpdate(CaretEvent evt) {
    EditorTextArea textArea = getTextArea();
    if (!textArea.isEditable()) {
      return;
    }
    final int caretPosition = textArea.getCaretPosition();

    boolean keepOpen;
    if (caretPosition != 0) {
      char c = textArea.getText().charAt(caretPosition - 1);
      keepOpen = !isWordChar(c);
    }
    else {
      keepOpen = true;
    }

    if (active && keepOpen && popup != null) {
      if (caretPosition == anchorOffset) {
        active = false;
        if (popup == null) {
          return;
        }
        popup.setVisible(false);
        return;
      }
      showPopup();
      return;
    }

    if (keepOpen) {
      return;
    }
    active = false;
    if (popup == null) {
      return;
    }
    popup.setVisible(false);
  }

  private boolean isWordChar(char chr) {
    return wordChars.indexOf(chr) != -1;
  }

  private EditorTextArea getTextArea() {
    return textArea;
  }

  public static boolean isAvailable() {
    return true;
  }

  /**
   * Only in mode 0, labels over 50 characters are cut to 47 and followed by entry 12; other modes
   * return labels unchanged.
   */
  private String truncateLabel(String lbl) {
   if (SyntaxTextArea.mode == 0) {
    if (lbl.length() > 50) {
      return lbl.substring(0, 50 - 3) + stringTable[12];
    }
   }
    return lbl;
  }

  public static boolean isEnabled() {
    return true;
  }

  /**
   * Static accessors give other types in the package access to private state; the setters return
   * the value they stored.
   */
  static EditorTextArea getTextAreaOf(AutoComplete autoComplete) {
    return autoComplete.getTextArea();
  }

  static int getPopupColumns(AutoComplete autoComplete) {
    return autoComplete.popupColumns;
  }

  static String truncateLabel(AutoComplete autoComplete, String label) {
    return autoComplete.truncateLabel(label);
  }

  static boolean setActive(AutoComplete autoComplete, boolean active) {
    autoComplete.active = active;
    return active;
  }

  static void showPopupOf(AutoComplete autoComplete) {
    autoComplete.showPopup();
  }

  static TableInfo setTableInfo(AutoComplete autoComplete, TableInfo tableInfo) {
    autoComplete.tableInfo = tableInfo;
    return tableInfo;
  }

  static int setPopupColumns(AutoComplete autoComplete, int popupColumns) {
    autoComplete.popupColumns = popupColumns;
    return popupColumns;
  }

  static TableInfo getTableInfo(AutoComplete autoComplete) {
    return autoComplete.tableInfo;
  }

  static String setTitle(AutoComplete autoComplete, String title) {
    autoComplete.title = title;
    return title;
  }

  /**
   * A one-character array has its character XORed with 0x54 before decode sees it.
   */
  private static char[] prepare(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x54;
    }
    return chars;
  }

  /**
   * XORs each character with a key that repeats every five positions, then interns the result.
   */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 34;
          break;
        case 1:
          key = 101;
          break;
        case 2:
          key = 80;
          break;
        case 3:
          key = 110;
          break;
        default:
          key = 84;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
