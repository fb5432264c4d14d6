/*
 * Extends the syntax text area with an undo manager on the document, caret, input method and mouse
 * listeners that call back into this class, and a context menu of cut, copy and paste. Static
 * state tracks the editor last pressed with the mouse, which getActiveEditor prefers over the
 * focused one. AutoComplete and the history action are built on first request. The TextEditor
 * methods map the host's offsets onto the text area and wrap replacements in compound undo edits.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.api.action.StudioActionProcessor;
import com.alvino.ifxstudio.api.text.TextEditor;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.CaretEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.UndoableEditEvent;

/**
 * The SQL editor that the host's query manager holds: the text area with undo, the clipboard, a context
 * menu, auto-completion and the host's text editor interface. buildMode is a flag of the build, never set.
 */
public class EditorTextArea extends SyntaxTextArea implements TextEditor {
   public static int buildMode;
   /**
    * Set by a mouse press in any editor and never cleared, so it can outlast focus changes.
    */
   private static EditorTextArea activeEditor;

   /**
    * Package visible because Edit's undo and redo use it directly.
    */
   final EditorUndoManager undoManager = new EditorUndoManager(this);
   private final List processors = new ArrayList();
   /**
    * Values the host stores on the editor by key; a second put under a key replaces the first.
    */
   private final Map properties = new HashMap();
   private AutoComplete autoComplete;
   private LicensedDialogAction finder;

   public EditorTextArea() {
      document.addUndoableEditListener(undoManager);
      addCaretListener(new EditorCaretListener(this));
      addInputMethodListener(new EditorInputMethodListener(this));
      getPainter().addMouseListener(new ForwardingMouseListener(this));
      popup = new JPopupMenu();
      // The menu's actions are given this editor itself rather than looking it up from the event.
      addMenuItem("Cut", new CutAction(this));
      addMenuItem("Copy", new CopyAction(this));
      addMenuItem("Paste", new PasteAction(this));
   }

   private void addMenuItem(String text, ActionListener action) {
      JMenuItem item = new JMenuItem(text);
      item.addActionListener(action);
      popup.add(item);
   }

   /** The editor that was last pressed with the mouse, else the focused one. */
   public static EditorTextArea getActiveEditor() {
      return activeEditor != null ? activeEditor : getFocused();
   }

   public static EditorTextArea getFocused() {
      return focusedEditor instanceof EditorTextArea ? (EditorTextArea) focusedEditor : null;
   }

   /** Puts the clipboard's text in place of the editor's selection. */
   public static void pasteText(EditorTextArea editor) {
      if (!editor.isEditable()) {
         editor.getToolkit().beep();
         return;
      }
      try {
         // Any failure, including a clipboard without text, ends in a beep and not an exception.
         String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
         // CRLF pairs become \n, so the document holds single-character line breaks.
         editor.insertText(text.replace("\r\n", "\n"));
      } catch (Exception e) {
         editor.getToolkit().beep();
      }
   }

   public void copy() {
      String text = getSelectedText();
      // With no selection the clipboard is left alone; StringSelection also serves as its own
      // clipboard owner.
      if (text != null) {
         StringSelection selection = new StringSelection(text);
         Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
      }
   }

   public void cut() {
      // Copying comes first, so the text is on the clipboard before it is removed.
      if (isEditable() && getSelectedText() != null) {
         copy();
         insertText("");
      }
   }

   public void paste() {
      pasteText(this);
   }

   public InputHandler getInputHandler() {
      return EditorSettings.getInstance().inputHandler;
   }

   /** The auto-completion of this editor (Ctrl+Space). */
   public ActionListener getRunAction() {
      // The completion also listens to the caret, registered once when it is made.
      if (autoComplete == null) {
         autoComplete = new AutoComplete(this);
         addCaretListener(autoComplete);
      }
      return autoComplete;
   }

   /** The history of executed statements; a chosen one goes into this editor. */
   public LicensedDialogAction getFinder() {
      if (finder == null) {
         finder = new LicensedDialogAction(new EditorPanel(this));
      }
      return finder;
   }

   void caretMoved(CaretEvent event) {
      getGutter().repaint();
   }

   void inputMethodCaretMoved(InputMethodEvent event) {
      getPainter().repaint();
      // Consumed so the event is not handled again by later listeners.
      event.consume();
   }

   void handleMousePressed(MouseEvent event) {
      activeEditor = this;
   }

   /** Shows the context menu where the platform opens it on release. */
   void handleMouseReleased(MouseEvent event) {
      // The visibility check keeps a release from reopening a menu that is already shown.
      if (event.isPopupTrigger() && !popup.isVisible()) {
         preparePopup(popup);
         popup.show(popupInvoker, event.getX(), event.getY());
      }
   }

   // the host's text editor

   public int getTextLength() {
      return getDocumentLength();
   }

   public int getSelectedTextLength() {
      // Zero when there is no selection, since start equals end.
      return getSelectionEnd() - getSelectionStart();
   }

   /** Replaces length characters at start in one undoable edit that gives the selection back. */
   public void replace(int start, int length, String text) {
      // The edit added first records the selection, and it is grouped with the replacement so one
      // undo restores both text and selection; finally closes the group even when replaceRange
      // throws.
      undoManager.beginCompound();
      undoManager.undoableEditHappened(new UndoableEditEvent(this, new EditorUndoableEdit(this, getSelectionStart(), getSelectionEnd())));
      try {
         replaceRange(start, length, text);
      } finally {
         undoManager.endCompound();
      }
      // The caret goes after the new text: replacing 3 characters at 10 with "abc" puts it at 13.
      setCaretPosition(start + text.length());
   }

   public void insert(int position, String text) {
      replace(position, 0, text);
   }

   public JComponent getComponent() {
      return this;
   }

   /** The completion data are kept under this text, so it does not change with the component's size. */
   public String toString() {
      return getClass().getName() + '@' + Integer.toHexString(hashCode());
   }

   public void addActionProcessor(StudioActionProcessor processor) {
      processors.add(processor);
   }

   public StudioActionProcessor[] getActionProcessors() {
      // The processors come back as an array in the order they were added.
      return (StudioActionProcessor[]) processors.toArray(new StudioActionProcessor[processors.size()]);
   }

   public void addPopupMenuListener(PopupMenuListener listener) {
      popup.addPopupMenuListener(listener);
   }

   public void setProperty(String key, Object value) {
      properties.put(key, value);
   }

   public Object getProperty(String key) {
      return properties.get(key);
   }
}
