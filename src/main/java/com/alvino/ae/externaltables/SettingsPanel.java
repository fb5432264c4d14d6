/*
 * A form that edits the document's name and USING options. load copies the document into the
 * fields with the loading flag set. refresh writes every field back at once and marks the document
 * modified, but does nothing while loading is set. Text fields, combo boxes and the check box
 * trigger refresh through listener classes, and every component also has a focus listener.
 */
package com.alvino.ae.externaltables;

import com.alvino.ifxstudio.util.SpinEditField;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The name and the options of the edited external table: format, delimiter,
 * record end, escape, codeset, reject file, maximum errors, rows and load mode.
 */
class SettingsPanel extends JPanel {
   private final TableDocument document;
   final JTextField nameField = new JTextField();
   final JComboBox formatBox = new JComboBox(FormatType.values());
   final JTextField delimiterField = new JTextField();
   final JTextField recordEndField = new JTextField();
   final JCheckBox escapeBox = new JCheckBox();
   final JTextField codesetField = new JTextField();
   final JTextField rejectFileField = new JTextField();
   final SpinEditField maxErrorsField = new SpinEditField();
   final SpinEditField numRowsField = new SpinEditField();
   final JComboBox loadModeBox = new JComboBox(new String[] {"EXPRESS", "DELUXE"});
   /**
    * True only while load fills the fields, so that listener events fired by those setters don't
    * write half-loaded values back into the document.
    */
   private boolean loading;

   SettingsPanel(TableDocument document) {
      super(new GridLayout(0, 1));
      this.document = document;
      JTextField[] fields = {nameField, delimiterField, recordEndField, codesetField, rejectFileField};
      for (int i = 0; i < fields.length; i++) {
         // Pressing Enter in any of these text fields starts the same full write-back.
         fields[i].addActionListener(new FocusRefreshListener(this));
      }
      formatBox.addActionListener(new RefreshActionListener(this));
      escapeBox.addActionListener(new RefreshActionListener(this));
      loadModeBox.addActionListener(new RefreshActionListener(this));
      JComponent[] all = {nameField, formatBox, delimiterField, recordEndField, escapeBox, codesetField,
            rejectFileField, maxErrorsField, numRowsField, loadModeBox};
      for (int i = 0; i < all.length; i++) {
         // Every component gets its own focus listener bound to this panel.
         all[i].addFocusListener(new FocusGainedHandler(this));
         add(all[i]);
      }
   }

   /** Shows the document's settings. */
   void load() {
      loading = true;
      nameField.setText(document.getTableName());
      // The document's format is a FormatType, the same type as the combo's items, so the matching
      // entry is selected.
      formatBox.setSelectedItem(document.getFormat());
      delimiterField.setText(document.getDelimiter());
      recordEndField.setText(document.getRecordEnd());
      escapeBox.setSelected(document.getEscapeMode());
      codesetField.setText(document.getCodeset());
      rejectFileField.setText(document.getRejectFile());
      maxErrorsField.setValue(document.getMaxErrors());
      numRowsField.setValue(document.getNumRows());
      // Index 0 is EXPRESS and 1 is DELUXE, which match the document's loadMode values.
      loadModeBox.setSelectedIndex(document.getLoadMode());
      loading = false;
   }

   /** Writes the fields into the document and marks it changed. */
   static void refresh(SettingsPanel panel) {
      if (panel.loading) {
         return;
      }
      TableDocument doc = panel.document;
      doc.setTableName(panel.nameField.getText());
      // After any edit the format counts as chosen, so buildSyntax always writes a FORMAT clause
      // from then on, even if DELIMITED is kept.
      doc.setDefaultFormat(false);
      doc.setFormat((FormatType) panel.formatBox.getSelectedItem());
      doc.setDelimiter(panel.delimiterField.getText());
      doc.setRecordEnd(panel.recordEndField.getText());
      doc.setEscapeMode(panel.escapeBox.isSelected());
      doc.setCodeset(panel.codesetField.getText());
      doc.setRejectFile(panel.rejectFileField.getText());
      // The spin values are narrowed to int.
      doc.setMaxErrors((int) panel.maxErrorsField.getValue());
      doc.setNumRows((int) panel.numRowsField.getValue());
      doc.setLoadMode(panel.loadModeBox.getSelectedIndex());
      // The modified flag is set last, so the fillers see every field already written.
      doc.setModified(true);
   }
}
