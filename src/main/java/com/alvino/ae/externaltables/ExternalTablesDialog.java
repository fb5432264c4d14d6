/*
 * A dialog that lists a folder's external tables in a JList. refresh re-reads the folder and sets
 * this dialog as each table's owner dialog. That lets those tables call it back to show their
 * changes.
 */
package com.alvino.ae.externaltables;

import com.alvino.ifxstudio.api.explorer.StudioNode;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A window that lists the external tables of a database; the tables it lists
 * have it as their owner dialog, so that it is refreshed when one is dropped.
 */
public class ExternalTablesDialog extends JDialog {
   private final ExternalTableNode folder;
   final JList list = new JList();

   public ExternalTablesDialog(Frame owner, ExternalTableNode folder) {
      super(owner);
      this.folder = folder;
      getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
      // The list is filled before pack so that the dialog is sized to its content.
      refresh();
      pack();
   }

   /** Lists the tables again. */
   public void refresh() {
      // true forces a new catalog query instead of the folder's cached children.
      StudioNode[] tables = folder.getChildren(true);
      for (int i = 0; i < tables.length; i++) {
         ((ExternalTable) tables[i]).setOwnerDialog(this);
      }
      list.setListData(tables);
   }
}
