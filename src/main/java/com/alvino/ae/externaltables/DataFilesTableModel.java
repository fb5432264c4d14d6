/*
 * A table model of DataFile rows with two editable columns, kind and path. It has no add or remove
 * methods; DataFilesPanel and its listeners change the list through getRows and fire the events
 * themselves.
 */
package com.alvino.ae.externaltables;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The data files of an external table as a grid: kind and path.
 */
class DataFilesTableModel extends AbstractTableModel {
   private final List rows = new ArrayList();

   static List getRows(DataFilesTableModel model) {
      // Returns the live list. Callers that change it must fire a model event, or the grid and its
      // listeners won't see the change.
      return model.rows;
   }

   public int getRowCount() {
      return rows.size();
   }

   public int getColumnCount() {
      return 2;
   }

   public boolean isCellEditable(int row, int column) {
      return true;
   }

   public Object getValueAt(int row, int column) {
      DataFile file = (DataFile) rows.get(row);
      // Column 0 is the kind, and any other index is the path.
      return column == 0 ? file.source : file.path;
   }

   public void setValueAt(Object value, int row, int column) {
      DataFile file = (DataFile) rows.get(row);
      if (column == 0) {
         file.source = (String) value;
      }
      else {
         file.path = (String) value;
      }
      // Firing after every edit lets DataFilesPanel's listener react to each cell change.
      fireTableCellUpdated(row, column);
   }
}
