/*
 * A modal dialog that edits copies of the registry's templates, so the registry's entries change
 * only when another class commits editedEntries. The list shows editedEntries, and the handlers
 * constructed with this dialog reach its private state through the static accessors. currentEntry
 * is the entry that the name field and text editor write into via storeCurrentEntry. showCopies
 * clears it along with both fields, so storeCurrentEntry has to run before the list is replaced,
 * or the pending edit is lost.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.ifxstudio.util.GrayOutTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/**
 * The code template editor: the list of templates (a blank one at its end for a new one), the name and the
 * text of the selected one. OK keeps the templates that have a name; Enter in the name field does the
 * same but keeps the edits for the next time; Cancel drops the edits.
 */
public class TemplateDialog extends JDialog {
   private final CompletionRegistry registry = CompletionRegistry.getInstance();
   private final JList entryList = new JList();
   private final GrayOutTextField nameField = new GrayOutTextField();
   private final EditorTextArea textEditor = new EditorTextArea();
   private List editedEntries;
   private CompletionEntry currentEntry;

   public TemplateDialog(Frame owner) {
      // The dialog is modal, so showing it blocks its owner frame until it is hidden.
      super(owner, true);
      entryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      entryList.setCellRenderer(new ListItemCellRenderer(this));
      entryList.addListSelectionListener(new ListSelectionHandler(this));
      nameField.addCaretListener(new CaretTextListener(this));
      nameField.addActionListener(new ApplySelectionAction(this));
      JPanel editPanel = new JPanel(new BorderLayout());
      editPanel.add(nameField, BorderLayout.NORTH);
      editPanel.add(textEditor, BorderLayout.CENTER);
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
      ok.addActionListener(new ApplyAndCloseAction(this));
      JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
      cancel.addActionListener(new ClearAndHideAction(this));
      buttons.add(ok);
      buttons.add(cancel);
      getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(entryList), editPanel), BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      // Entries are loaded before pack, so the list has data when the dialog is sized.
      loadEntries();
      pack();
   }

   /**
    * Shows copies of the templates, or of the edits that Enter kept (the registry holds those entries
    * themselves), with the kept selection.
    */
   public void setVisible(boolean visible) {
      // A null editedEntries means a fresh start from the registry. Otherwise the kept edits are
      // copied again, and the selected index, read before showCopies replaces the list data, is
      // restored.
      if (visible && editedEntries == null) {
         loadEntries();
      } else if (visible) {
         int selected = entryList.getSelectedIndex();
         showCopies(editedEntries);
         entryList.setSelectedIndex(selected);
      }
      super.setVisible(visible);
   }

   private void loadEntries() {
      // The registry's list is copied and a blank entry is appended, so the last row is always the
      // place for a new template.
      List entries = new ArrayList(CompletionRegistry.getEntries(registry));
      entries.add(new CompletionEntry("", ""));
      showCopies(entries);
   }

   private void showCopies(List entries) {
      // Clearing currentEntry stops a later storeCurrentEntry from writing into an entry no longer
      // shown.
      currentEntry = null;
      editedEntries = new ArrayList();
      for (int i = 0; i < entries.size(); i++) {
         CompletionEntry entry = (CompletionEntry) entries.get(i);
         // Each entry is rebuilt from its key and value, so edits never touch the objects in the
         // list passed in.
         editedEntries.add(new CompletionEntry(entry.getKey(), entry.getValue()));
      }
      entryList.setListData(new Vector(editedEntries));
      nameField.setText("");
      textEditor.setText("");
   }

   /** Puts the name and text fields into the entry being edited. */
   static void storeCurrentEntry(TemplateDialog dialog) {
      if (dialog.currentEntry != null) {
         // The name is trimmed and the text is stored as typed. Nothing happens while no entry is
         // current.
         dialog.currentEntry.setKey(dialog.nameField.getText().trim());
         dialog.currentEntry.setValue(dialog.textEditor.getText());
      }
   }

   static CompletionRegistry getRegistry(TemplateDialog dialog) {
      return dialog.registry;
   }

   /**
    * This returns the live list, typed as Object, so callers must cast it.
    */
   static Object getEditedEntries(TemplateDialog dialog) {
      return dialog.editedEntries;
   }

   static void setEditedEntries(TemplateDialog dialog, List entries) {
      dialog.editedEntries = entries;
   }

   static CompletionEntry getCurrentEntry(TemplateDialog dialog) {
      return dialog.currentEntry;
   }

   static void setCurrentEntry(TemplateDialog dialog, CompletionEntry entry) {
      dialog.currentEntry = entry;
   }

   static JList getEntryList(TemplateDialog dialog) {
      return dialog.entryList;
   }

   static GrayOutTextField getNameField(TemplateDialog dialog) {
      return dialog.nameField;
   }

   static TextEditor getTextEditor(TemplateDialog dialog) {
      return dialog.textEditor;
   }
}
