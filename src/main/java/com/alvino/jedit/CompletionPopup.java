/*
 * A borderless dialog shows a message label above a single-selection list. loadItems gets the
 * TableInfo for the editor's text area, filters its items by prefix and owner, sorts and truncates
 * them, and reports the widest label back to AutoComplete. Mouse, key and window listeners built
 * with this popup drive it, and acceptSelection hands the chosen item to applyCompletion.
 */
package com.alvino.jedit;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** The completion list over the editor: the tables, columns and words that begin with the word at the caret. */
public class CompletionPopup extends JDialog {
   /**
    * True only when the popup was built with an owner window.
    */
   boolean initialized;
   JList list = new JList();
   JComponent listView = new JScrollPane(list);
   private final JLabel message = new JLabel();
   private final AutoComplete autoComplete;

   public CompletionPopup(AutoComplete autoComplete) {
      this(autoComplete, (Window) null);
   }

   public CompletionPopup(AutoComplete autoComplete, JFrame frame) {
      this(autoComplete, (Window) frame);
   }

   public CompletionPopup(AutoComplete autoComplete, JDialog dialog) {
      this(autoComplete, (Window) dialog);
   }

   private CompletionPopup(AutoComplete autoComplete, Window owner) {
      super(owner);
      this.autoComplete = autoComplete;
      initialized = owner != null;
      setUndecorated(true);
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      list.addMouseListener(new PopupMouseListener(this));
      list.addKeyListener(new SuggestionKeyListener(this));
      EditorWindowListener windowListener = new EditorWindowListener(this);
      addWindowListener(windowListener);
      addWindowFocusListener(windowListener);
      message.setVisible(false);
      getContentPane().add(message, BorderLayout.NORTH);
      getContentPane().add(listView, BorderLayout.CENTER);
   }

   public void setMessage(String text) {
      message.setText(text);
      // Hidden when the text is null or empty, so only the list shows.
      message.setVisible(text != null && text.length() > 0);
   }

   /**
    * Fills the list: with an owner, the owner's columns; else the tables and views, and the columns and
    * SQL words as asked. Only items that begin with the word are taken.
    */
   public void loadItems(String word, String owner, String table, boolean tables, boolean columns, boolean words) {
      // Table data are fetched again on every load and stored in AutoComplete before the list is
      // filled.
      TableInfo info = TableInfo.getInstance(TableInfo.findAccessor(AutoComplete.getTextAreaOf(autoComplete)));
      AutoComplete.setTableInfo(autoComplete, info);
      List items = new ArrayList();
      // An owner narrows the list to that owner's columns, and the three flags are then not read.
      if (owner != null && owner.length() > 0) {
         add(items, info.getColumns(), word, owner);
      } else {
         if (tables) {
            add(items, info.getTables(), word, null);
         }
         if (columns) {
            add(items, info.getColumns(), word, null);
         }
         if (words) {
            add(items, TableInfo.sqlKeywords, word, null);
            add(items, TableInfo.functions, word, null);
            add(items, TableInfo.numericTypes, word, null);
            add(items, TableInfo.stringTypes, word, null);
            add(items, TableInfo.dateTypes, word, null);
            add(items, TableInfo.colorTypes, word, null);
         }
      }
      // Sorting comes after all groups are added, so tables, columns and words interleave in one
      // order by name.
      Collections.sort(items, new NameComparator());
      int columnsWide = 0;
      // The items are the same objects held in TableInfo's arrays, so the truncated label stays on
      // them. The longest truncated label, e.g. 12 characters, is passed to setPopupColumns.
      for (int i = 0; i < items.size(); i++) {
         CompletionItem item = (CompletionItem) items.get(i);
         item.setLabel(AutoComplete.truncateLabel(autoComplete, item.getLabel()));
         columnsWide = Math.max(columnsWide, item.getLabel().length());
      }
      AutoComplete.setPopupColumns(autoComplete, columnsWide);
      list.setListData(new Vector(items));
      // Selecting the first row gives acceptSelection an item whenever the list is not empty.
      if (!items.isEmpty()) {
         list.setSelectedIndex(0);
      }
   }

   private static void add(List items, CompletionItem[] from, String word, String owner) {
      // Matching is case-insensitive on the text, not the name, and an empty word takes every
      // item. A given owner must equal the item's owner ignoring case, so items with a null owner
      // never pass it.
      String prefix = word.toLowerCase();
      for (int i = 0; i < from.length; i++) {
         if (from[i].getText().toLowerCase().startsWith(prefix)
               && (owner == null || owner.equalsIgnoreCase(from[i].getOwner()))) {
            items.add(from[i]);
         }
      }
   }

   /** The columns of the named table. */
   static void loadColumns(CompletionPopup popup, String name, String table, String word) {
      // The name is passed as owner, so only columns whose owner equals it pass.
      popup.loadItems(word, name, table, false, true, false);
   }

   static AutoComplete getAutoComplete(CompletionPopup popup) {
      return popup.autoComplete;
   }

   /** Applies the selected item; gives what applyCompletion gives, -1 when nothing is selected. */
   static int acceptSelection(CompletionPopup popup) {
      CompletionItem item = (CompletionItem) popup.list.getSelectedValue();
      // Also -1 when the list is empty, since nothing can be selected then.
      return item == null ? -1 : popup.autoComplete.applyCompletion(item);
   }
}
