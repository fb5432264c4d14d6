/*
 * Lists the StatementHistory entries in a JList, each shown as date and statement, filtered by
 * lastText and by the kind, database and profile filters; update rebuilds the model by walking the
 * shared list backwards. The input field's caret listener and the apply button's listener reach
 * the fields through the static accessors. The context menu item inserts the selected statement
 * into the EditorPanel. prepare resets the filters before refresh loads the file if needed.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.api.workspace.StudioApplication;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

/**
 * The history of executed statements: the newest first, filtered by the text typed above the list and by
 * the kind, database and profile asked for; below, how many entries the history keeps.
 */
public class HistoryDialog extends JDialog {
   private final LicensedDialogAction action;
   private final JTextField inputField = new JTextField(30);
   private final JTextField valueField = new JTextField(6);
   final DefaultListModel model = new DefaultListModel();
   private final JList list = new JList(model);
   private final JMenuItem useItem = new JMenuItem();
   private final JButton applyButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
   private EditorPanel editor;
   /**
    * The filter text last applied; an empty one matches every statement, since indexOf of an empty
    * string is 0.
    */
   private String lastText = "";
   /**
    * Null filters accept any value; loadFor sets them and prepare clears them.
    */
   private String type;
   private String database;
   private String profile;

   HistoryDialog(LicensedDialogAction action) {
      super(StudioApplication.getCurrentFrame());
      this.action = action;
      inputField.addCaretListener(new CaretUpdateListener(this));
      list.setCellRenderer(new DefaultListCellRenderer() {
         public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
            LogEntry entry = (LogEntry) value;
            // The date is formatted with the action's format and joined to the statement by two
            // spaces.
            return super.getListCellRendererComponent(list, action.dateFormat.format(entry.date) + "  " + entry.statement, index, selected, focus);
         }
      });
      JPopupMenu menu = new JPopupMenu();
      menu.add(useItem);
      menu.addPopupMenuListener(new PopupMenuListener() {
         public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
            LogEntry entry = (LogEntry) list.getSelectedValue();
            // The item is enabled only when there is both a selected entry and an editor, and its
            // action command carries the statement that handleMenuItem inserts.
            useItem.setEnabled(entry != null && editor != null);
            useItem.setActionCommand(entry == null ? null : entry.statement);
         }

         public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
         }

         public void popupMenuCanceled(PopupMenuEvent event) {
         }
      });
      list.setComponentPopupMenu(menu);
      applyButton.addActionListener(new ApplyActionListener(this));
      JPanel settings = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      settings.add(valueField);
      settings.add(applyButton);
      getContentPane().add(inputField, BorderLayout.NORTH);
      getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
      getContentPane().add(settings, BorderLayout.SOUTH);
      pack();
   }

   /** The panel whose editor a chosen statement goes into; may be null. */
   void setEditor(EditorPanel editor) {
      this.editor = editor;
      // Drops the first listener, if any, before adding the new one, so the item keeps only one;
      // with none, null is removed, which does nothing.
      useItem.removeActionListener(useItem.getActionListeners().length == 0 ? null : useItem.getActionListeners()[0]);
      if (editor != null) {
         useItem.addActionListener(new MenuItemActionListener(editor));
      }
   }

   /** Clears the filters and shows the history with the kept number of entries. */
   void prepare() {
      type = null;
      database = null;
      profile = null;
      inputField.setText("");
      lastText = "";
      // The field shows the current limit, as valueApplied does after a change.
      valueField.setText(StatementHistory.getMaxEntries());
      refresh();
   }

   /** Shows only the statements of that kind, database and profile (each when not null). */
   void loadFor(String type, String database, String profile) {
      this.type = type;
      this.database = database;
      this.profile = profile;
      // The typed text filter and the loaded entries stay; only the three filters change.
      update(this);
   }

   /** Reads the history file again when the entries were dropped, and shows them. */
   void refresh() {
      // An empty list is taken as dropped entries, so an empty history is read from its file on
      // every refresh.
      if (StatementHistory.getEntries().isEmpty()) {
         StatementHistory.loadEntries();
      }
      update(this);
   }

   static JTextComponent getValueField(HistoryDialog dialog) {
      return dialog.valueField;
   }

   static JTextComponent getInputField(HistoryDialog dialog) {
      return dialog.inputField;
   }

   static String getLastText(HistoryDialog dialog) {
      return dialog.lastText;
   }

   static void setLastText(HistoryDialog dialog, String text) {
      dialog.lastText = text;
   }

   /** Fills the list with the entries that pass the filters, the newest first. */
   static void update(HistoryDialog dialog) {
      dialog.model.clear();
      // Both sides are lower-cased, so the text filter ignores case: "SEL" shows "select 1".
      String filter = dialog.lastText.toLowerCase();
      List entries = StatementHistory.getEntries();
      // Walking from the last index puts the entry added last at the top.
      for (int i = entries.size() - 1; i >= 0; i--) {
         LogEntry entry = (LogEntry) entries.get(i);
         if (entry.statement.toLowerCase().indexOf(filter) != -1 && matches(dialog.type, entry.kind)
               && matches(dialog.database, entry.database) && matches(dialog.profile, entry.profile)) {
            dialog.model.addElement(entry);
         }
      }
   }

   private static boolean matches(String wanted, String value) {
      // Exact, case-sensitive comparison; a null value passes only a null filter.
      return wanted == null || wanted.equals(value);
   }

   /** The new number of entries was saved: the field shows it. */
   static void valueApplied(HistoryDialog dialog) {
      // The limit is read back from StatementHistory, so the field shows the stored value rather
      // than the typed one.
      dialog.valueField.setText(StatementHistory.getMaxEntries());
   }
}
