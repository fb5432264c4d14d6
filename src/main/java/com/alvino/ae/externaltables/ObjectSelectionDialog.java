/*
 * A modal dialog listing database objects with a custom cell renderer. A double click stores the
 * clicked entry in selected and closes the dialog. Callers read selected once the dialog's show
 * call returns, since the modal dialog blocks until it closes.
 */
package com.alvino.ae.externaltables;

import com.alvino.ifxstudio.api.db.DatabaseObject;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A modal list of database objects (a null entry for none); a double click chooses one.
 */
class ObjectSelectionDialog extends JDialog {
   final JList list;
   DatabaseObject selected;

   ObjectSelectionDialog(Frame owner, DatabaseObject[] objects) {
      // true makes the dialog modal to its owner frame.
      super(owner, true);
      list = new JList(objects);
      list.setCellRenderer(new ObjectCellRenderer(this));
      list.addMouseListener(new MouseAdapter() {
         public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2) {
               // This can store null when the null entry is chosen. Closing the window without a
               // double click also leaves selected null.
               selected = (DatabaseObject) list.getSelectedValue();
               dispose();
            }
         }
      });
      getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
      pack();
   }
}
