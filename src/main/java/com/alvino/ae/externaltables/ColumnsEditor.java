/*
 * A Swing panel whose grid edits the document's column list in place. The table model reads rows
 * straight from TableDocument.getColumns on every call, and writes each edit back into that
 * ColumnInfo. Each edit, addition or removal marks the document modified, which notifies its
 * fillers. The type column edits through a combo box of TYPES, and the length column through a
 * spin editor. typeOf maps a catalog type code back to one of the same shared DataType objects, so
 * values read from the catalog match combo entries.
 */
package com.alvino.ae.externaltables;

import com.alvino.ifxstudio.api.tableeditor.DataType;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * The columns of the edited external table: name, type, length and the text
 * for NULL, with buttons to add and remove columns.
 */
class ColumnsEditor extends JPanel {
   /** The column types an external table takes, by their code in syscolumns.coltype. */
   static final DataType[] TYPES = {new DataType(0, "CHAR"), new DataType(1, "SMALLINT"), new DataType(2, "INTEGER"),
         new DataType(3, "FLOAT"), new DataType(5, "DECIMAL"), new DataType(7, "DATE"), new DataType(8, "MONEY"),
         new DataType(10, "DATETIME"), new DataType(13, "VARCHAR"), new DataType(52, "BIGINT")};

   private final TableDocument document;
   /**
    * The model holds no copy. Row count and values come live from the document's list, so any
    * change made to that list elsewhere shows only after a table-changed event is fired.
    */
   final AbstractTableModel model = new AbstractTableModel() {
      public int getRowCount() {
         return document.getColumns().size();
      }

      public int getColumnCount() {
         // The four grid columns are name, type, length and null text, in that order. getValueAt
         // and setValueAt rely on this order.
         return 4;
      }

      public boolean isCellEditable(int row, int column) {
         return true;
      }

      public Object getValueAt(int row, int column) {
         ColumnInfo info = (ColumnInfo) document.getColumns().get(row);
         switch (column) {
            case 0:
               return info.name;
            case 1:
               return info.type;
            case 2:
               // Only length is shown. The scale set by the catalog reader is kept but cannot be
               // edited in this grid.
               return new Integer(info.length);
            default:
               return info.nullString;
         }
      }

      public void setValueAt(Object value, int row, int column) {
         ColumnInfo info = (ColumnInfo) document.getColumns().get(row);
         switch (column) {
            case 0:
               info.name = (String) value;
               break;
            case 1:
               info.type = (DataType) value;
               break;
            case 2:
               // This expects an Integer from the spin cell editor. Any other value type fails the
               // cast.
               info.length = ((Integer) value).intValue();
               break;
            default:
               String text = (String) value;
               // An empty entry becomes null, so buildSyntax leaves out the NULL clause for that
               // column instead of writing NULL ''.
               info.nullString = text.length() == 0 ? null : text;
         }
         // Runs after every cell edit, so the fillers see each change at once.
         document.setModified(true);
      }
   };
   final JTable table = new JTable(model);

   ColumnsEditor(TableDocument doc) {
      super(new BorderLayout());
      this.document = doc;
      JComboBox typeBox = new JComboBox(TYPES);
      typeBox.setRenderer(new DataTypeCellRenderer(this));
      // The editor's combo holds the same TYPES instances that typeOf returns, so a column read
      // from the catalog shows as selected in the list.
      table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(typeBox));
      table.getColumnModel().getColumn(2).setCellEditor(new SpinCellEditor(this, new JTextField()));
      JButton addButton = new JButton("+");
      addButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // A new column starts with an empty name, type CHAR, length 1 and no null text. It
            // gets no name until the user enters one.
            document.getColumns().add(new ColumnInfo("", TYPES[0], 1, null));
            changed();
         }
      });
      JButton deleteButton = new JButton("-");
      deleteButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            int[] rows = table.getSelectedRows();
            // Rows are removed from the last selected index down, so earlier removals don't shift
            // the ones still pending. For example, with rows 1 and 3 selected, 3 is removed first
            // and then 1. This assumes getSelectedRows is in ascending order.
            for (int i = rows.length - 1; i >= 0; i--) {
               document.getColumns().remove(rows[i]);
            }
            changed();
         }
      });
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
      buttons.add(addButton);
      buttons.add(deleteButton);
      add(buttons, BorderLayout.NORTH);
      add(new JScrollPane(table), BorderLayout.CENTER);
   }

   void changed() {
      // Refreshes the whole grid after a structural change, then marks the document modified.
      model.fireTableDataChanged();
      document.setModified(true);
   }

   /** The type of a syscolumns.coltype code; CHAR for one an external table does not take. */
   static DataType typeOf(int code) {
      // A linear search by code. For example, 13 gives VARCHAR, while 6, which is not listed,
      // falls through to CHAR.
      for (int i = 0; i < TYPES.length; i++) {
         if (TYPES[i].getGenericTypeCode() == code) {
            return TYPES[i];
         }
      }
      return TYPES[0];
   }
}
