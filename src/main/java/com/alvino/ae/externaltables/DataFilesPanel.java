/*
 * A Swing panel that shows the document's data files in an editable grid. load turns the
 * document's kind:path strings into DataFile rows. refresh turns the rows back into strings and
 * replaces the document's list. The model's listener runs a RefreshListener on every model change,
 * including cell edits and the change that load itself fires. The static accessors give the
 * listener classes access to the panel's document, model and table.
 */
package com.alvino.ae.externaltables;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The data files of the edited external table, with buttons to add and remove rows.
 */
class DataFilesPanel extends JPanel {
   /**
    * This is the kind given to entries that name none, here and in DataFile.fromEntry.
    */
   static final String DEFAULT_SOURCE = "DISK";

   private final TableDocument document;
   private final DataFilesTableModel model = new DataFilesTableModel();
   private final JTable table = new JTable(model);

   DataFilesPanel(TableDocument document) {
      super(new BorderLayout());
      this.document = document;
      JButton addButton = new JButton("+");
      addButton.addActionListener(new RowAddListener(this));
      JButton deleteButton = new JButton("-");
      deleteButton.addActionListener(new RowDeleteListener(this));
      final RefreshListener refresher = new RefreshListener(this);
      // The listener ignores the model event and calls the refresher with a null event, so the
      // refresher must not rely on its argument.
      model.addTableModelListener(new TableModelListener() {
         public void tableChanged(TableModelEvent e) {
            refresher.actionPerformed(null);
         }
      });
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
      buttons.add(addButton);
      buttons.add(deleteButton);
      add(buttons, BorderLayout.NORTH);
      add(new JScrollPane(table), BorderLayout.CENTER);
   }

   /** Shows the document's data files. */
   void load() {
      List rows = DataFilesTableModel.getRows(model);
      // Rows are rebuilt from scratch rather than merged, so any unsaved grid edits are replaced
      // by the document's entries.
      rows.clear();
      for (int i = 0; i < document.getDataFiles().size(); i++) {
         rows.add(DataFile.fromEntry((String) document.getDataFiles().get(i), null));
      }
      // A single full-table event redraws the grid and also reaches the model listener above.
      model.fireTableDataChanged();
   }

   /** Writes the rows back into the document. */
   static void refresh(DataFilesPanel panel) {
      List rows = DataFilesTableModel.getRows(panel.model);
      // A new list is built and installed, so the document never shares the grid's rows. The
      // modified flag is left unchanged.
      List entries = new ArrayList();
      for (int i = 0; i < rows.size(); i++) {
         entries.add(((DataFile) rows.get(i)).toEntry());
      }
      panel.document.setDataFiles(entries);
   }

   static TableDocument getDocument(DataFilesPanel panel) {
      return panel.document;
   }

   static DataFilesTableModel getModel(DataFilesPanel panel) {
      return panel.model;
   }

   static String getSource(DataFilesPanel panel) {
      // The panel argument is ignored, and DISK is always returned.
      return DEFAULT_SOURCE;
   }

   static JTable getTable(DataFilesPanel panel) {
      return panel.table;
   }
}
