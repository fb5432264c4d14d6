/*
 * Handles mouse presses in a SyntaxTextArea: every press focuses the editor, shows its caret and
 * records it as the shared focused editor. A press with the meta modifier shows the editor's popup
 * menu, when it has one, moving it back on screen where needed, and ends there. Other presses are
 * mapped to a line and document offset and dispatched by click count to caret placement or
 * shift-extension, bracket or word selection, or whole-line selection.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.util.ServerStudioUtils;

import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.BadLocationException;

class EditorMouseHandler extends MouseAdapter {

  private final SyntaxTextArea editor;
  private static final String propertyKey = "".intern();

  EditorMouseHandler(SyntaxTextArea editor) {
    this.editor = editor;
  }

  public void mousePressed(MouseEvent e) {
  
    editor.requestFocus();
    editor.setCaretVisible(true);
    SyntaxTextArea.focusedEditor = editor;
    int line;
    if((e.getModifiers() & InputEvent.META_MASK) != 0) { // right click
      if(editor.popup != null) {
        editor.preparePopup(editor.popup);
        try{
          editor.popup.show(editor.popupInvoker, e.getX(), e.getY());
        } catch(IllegalComponentStateException ex) {
          editor.popup.show(editor.popupInvoker, e.getX(), e.getY());        
        }
        // getLocationOnScreen throws when the popup isn't showing; in that case the menu stays
        // where it was placed.
        Point screenLoc = null;
        try{
          screenLoc = editor.popup.getLocationOnScreen(); 
        } catch(Exception ex) {
          return;
        }
        // Negative values are how far the popup overhangs the screen's bottom and right edges,
        // with 32 more pixels kept free at the bottom. Example: screen height 1080, popup top 900,
        // height 200 gives 1080-900-200-32 = -52, so the popup moves up 52 pixels.
        double space = Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 
                      (int) screenLoc.getY() - editor.popup.getHeight();
        double spaceX = Toolkit.getDefaultToolkit().getScreenSize().getWidth()-
                        (int) screenLoc.getX() - editor.popup.getWidth();

        space = space - 32;

        if(space > 0) space = 0; // don't allow positive values 
        if(spaceX > 0) spaceX = 0;

        // Repositioning happens only when the reported Java version is below 1500 and at least one
        // edge overhangs.
        if(ServerStudioUtils.getJavaVersion() < 1500) {
          if(space >= 0 && spaceX >= 0) return; // no adjustment needed
        } else {
          return; // no adjustment needed
        }
  
        editor.popup.show(editor.popup.getComponent(), 
                      (int) (editor.popup.getX() + spaceX),
                      (int) (editor.popup.getY() + space));
        return;
      }
      line = editor.yToLine(e.getY());
    } else {
      line = editor.yToLine(e.getY());
    }
    // off is the column within the line from xToOffset; dot is that column turned into a document
    // offset.
    int off = editor.xToOffset(line, e.getX()), dot = editor.getLineStartOffset(line) + off;

    // Click counts above three do nothing.
    switch(e.getClickCount()) {
    case 1:
      extendSelection(e,line,off,dot);
      break;
    case 2:
      try {
        selectWord(e,line,off,dot);
      } catch(BadLocationException badLoc) {
        badLoc.printStackTrace();
      }
      break;
    case 3:
      selectLine(e,line,off,dot);
      break;
    default:
    }
	}

  private void extendSelection(MouseEvent evt, int line, int off, int dot) {
    // Shift extends the selection from the mark to the click, also recording ctrl in
    // controlSelect; a plain click just moves the caret.
    if((evt.getModifiers() & InputEvent.SHIFT_MASK) != 0) {
      editor.controlSelect = (evt.getModifiers() & InputEvent.CTRL_MASK) != 0;
      editor.select(editor.getMarkPosition(),dot);
    } else
      editor.setCaretPosition(dot);
  }

  private void selectWord(MouseEvent evt, int line, int off, int dot)
        throws BadLocationException {
		int lineLength = editor.getLineLength(line);

    if(lineLength == 0) return; // don't select empty lines
		// The bracket lookup uses the character before the clicked offset, clamped to zero.
		dot -= 1;

		int wordStart,wordEnd;
		try {
      wordStart = TextUtils.findMatchingBracket(editor.document,Math.max(0,dot));
      // -1 means no matching bracket; otherwise the range runs from the mark to the match.
      if(wordStart != -1) {
        wordEnd = editor.getMarkPosition();
        // include both ends in the selection
        if(wordStart > wordEnd) {
          wordStart++;
          wordEnd--;
        }
        editor.select(wordEnd, wordStart);
        return;
      }
    } catch(BadLocationException badLoc) {
      badLoc.printStackTrace();
    }

    // no match: select the word around the click
    String lineText = editor.getLineText(line);
    char ch = lineText.charAt(Math.max(0,off - 1));
    String noWordSep = (String) editor.document.getProperty(propertyKey);
    if(noWordSep == null)
      noWordSep = "";
      
    // The clicked character's class decides what is selected, word characters being letters,
    // digits, underscore or the document's extra characters; the XOR in each scan below stops at
    // the first character of the other class.
    boolean selectNoLangWord = Character.isLetterOrDigit(ch)
            || ch == '_' || noWordSep.indexOf(ch) != -1;
    // Example: in "foo bar" with off 5, ch is 'b'; the backward scan stops at the space at index
    // 3, giving wordOffset 4, and the forward scan runs to the end, giving wordEnd2 7, so "bar" is
    // selected.
    int i = off - 1;
    int wordOffset = 0;
    while(i >= 0) {
      ch = lineText.charAt(i);
      if((Character.isLetterOrDigit(ch)
        || ch == '_' || noWordSep.indexOf(ch) != -1) ^ selectNoLangWord) {
        wordOffset = i + 1;
        break;
      }
      i--;
    }

    i = off;
    int wordEnd2 = lineText.length();
    while(i < lineText.length()) {
      ch = lineText.charAt(i);
      if((Character.isLetterOrDigit(ch)
        || ch == '_' || noWordSep.indexOf(ch) != -1) ^ selectNoLangWord) {
        wordEnd2 = i;
        break;
      }
      i++;
    }

    // Both bounds are line-relative, so they are shifted by the line's start offset.
    i = editor.getLineStartOffset(line);
		editor.select(i + wordOffset, i + wordEnd2);
	}

  private void selectLine(MouseEvent evt, int line, int off, int dot) {
    // select the line, leaving out its last offset
		int start = editor.getLineStartOffset(line);
		int end = editor.getLineEndOffset(line);
		editor.select(start,end - 1);
	}
}
