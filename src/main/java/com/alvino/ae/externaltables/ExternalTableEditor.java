/*
 * A workspace document that edits one external table. It builds a TableDocument shared by the
 * settings, columns and data-file panels, so an edit in any panel goes into the same definition.
 * open copies the document into the panels. create and drop run SQL through the accessor. On
 * success they update the document's state and modified flag, and refresh the owning list dialog
 * if one is set. A filler registered on the document is told of each change so that the buttons
 * can follow the document's state.
 */
package com.alvino.ae.externaltables;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.workspace.PanelDocument;
import com.alvino.ifxstudio.util.NarrowOptionPane;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The editor of an external table: its settings, columns and data files, and
 * buttons that create the table or drop it.
 */
public class ExternalTableEditor extends PanelDocument {
   private final DatabaseAccessor accessor;
   private final ExternalTable table;
   /**
    * This single instance is passed to all three panels and to the button filler. Replacing it
    * would disconnect them.
    */
   private final TableDocument document = new TableDocument();
   private ExternalTablesDialog ownerDialog;
   private final JButton actionButton = new JButton();
   final JButton dropButton = new JButton();
   final SettingsPanel settingsPanel = new SettingsPanel(document);
   final ColumnsEditor columnsEditor = new ColumnsEditor(document);
   final DataFilesPanel filesPanel = new DataFilesPanel(document);

   public ExternalTableEditor(DatabaseAccessor accessor, ExternalTable table) {
      super();
      this.accessor = accessor;
      this.table = table;
      setLayout(new BorderLayout());
      actionButton.addActionListener(new CreateActionListener(this));
      dropButton.addActionListener(new DropActionListener(this));
      // This filler runs on every setModified call, from any panel or from execute.
      document.addDocumentFiller(new ButtonStateUpdater(this));
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(actionButton);
      buttons.add(dropButton);
      add(settingsPanel, BorderLayout.NORTH);
      add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, columnsEditor, filesPanel), BorderLayout.CENTER);
      add(buttons, BorderLayout.SOUTH);
   }

   public String getTitle() {
      return table.getCaption();
   }

   public void setOwnerDialog(ExternalTablesDialog ownerDialog) {
      this.ownerDialog = ownerDialog;
   }

   public TableDocument getDocument() {
      return document;
   }

   static JButton getActionButton(ExternalTableEditor editor) {
      return editor.actionButton;
   }

   static TableDocument getModel(ExternalTableEditor editor) {
      return editor.document;
   }

   /** Shows the document in the panels. */
   public void open() {
      settingsPanel.load();
      filesPanel.load();
      // The columns grid has no load method; it reads the document live and only needs a repaint
      // event.
      columnsEditor.model.fireTableDataChanged();
      // Dropping is only allowed once the document says the table exists, which is state 1.
      dropButton.setEnabled(document.getState() == 1);
   }

   /** Runs the document's CREATE statement. */
   public void create() {
      // The SQL comes from TableDocument.buildSyntax. State 1 marks the table as existing after
      // success.
      execute(TableDocument.buildSyntax(document), 1);
   }

   /** Runs the document's DROP statement. */
   public void drop() {
      // This relies on the document's drop statement having been set by a caller. State 0 marks
      // the table as gone.
      execute(document.getDropSyntax(), 0);
   }

   private void execute(String sql, int state) {
      try {
         accessor.executeImmediate(sql);
         // These steps run only if the statement succeeded. setModified comes last, so the fillers
         // see the new state and button setting.
         document.setState(state);
         dropButton.setEnabled(state == 1);
         document.setModified(false);
         if (ownerDialog != null) {
            // Lets an open list of tables show the creation or drop.
            ownerDialog.refresh();
         }
      }
      catch (SQLException e) {
         // On failure the state, buttons and modified flag are all left as they were, and only an
         // error message is shown.
         NarrowOptionPane.showErrorDialogAsync(this, e.getMessage());
      }
   }
}
