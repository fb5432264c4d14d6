/*
 * Reads database metadata through JDBC. It first collects every table or view that is not a system
 * object, then for each one collects its columns and its distinct index names. Each list is stored
 * in the TableInfo as soon as it is complete, and the level is raised after the tables and again
 * after the indexes. Whatever happens, run finally puts the TableInfo into
 * TableInfo.getInstances() under key. When displayProgress is set, it also hides the
 * ProgressDialog through invokeLater, so run can execute off the event thread.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.util.ServerStudioUtils;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Loads the tables and views, their columns and indexes of the accessor's database into a
 * TableInfo, puts it in place of the one kept for the key and hides the progress window.
 */
class LoadTask implements Runnable {
   private final boolean displayProgress;
   private final ProgressDialog progress;
   private final DatabaseAccessor accessor;
   private final TableInfo instance;
   private final String db;
   private final String key;

   LoadTask(boolean displayProgress, ProgressDialog progress, DatabaseAccessor accessor, TableInfo instance, String db, String key) {
      this.displayProgress = displayProgress;
      this.progress = progress;
      this.accessor = accessor;
      this.instance = instance;
      this.db = db;
      this.key = key;
   }

   public void run() {
      // Set before any query, so a TableInfo stored after a failure still carries the database
      // name.
      instance.name = db;
      try {
         DatabaseMetaData metaData = accessor.getConnection().getMetaData();
         List tables = new ArrayList();
         ResultSet rs = metaData.getTables(null, null, "%", null);
         try {
            while (rs.next()) {
               String schema = rs.getString("TABLE_SCHEM");
               String table = rs.getString("TABLE_NAME");
               // A table without a schema is checked by its bare name; otherwise the check uses
               // schema.table.
               if (!ServerStudioUtils.isSystemObject(schema == null ? table : schema + "." + table)) {
                  tables.add(new CompletionItem(schema, table, table, rs.getString("TABLE_TYPE"), 0));
               }
            }
         } finally {
            rs.close();
         }
         // Tables are stored and the level is raised before the per-table queries, so they stay
         // available even if a later query throws.
         instance.setTables((CompletionItem[]) tables.toArray(new CompletionItem[tables.size()]));
         instance.setLevel(TableInfo.KIND_VIEW);
         List columns = new ArrayList();
         List indexes = new ArrayList();
         for (int i = 0; i < tables.size(); i++) {
            CompletionItem table = (CompletionItem) tables.get(i);
            rs = metaData.getColumns(null, table.getOwner(), table.getText(), "%");
            try {
               while (rs.next()) {
                  String column = rs.getString("COLUMN_NAME");
                  columns.add(new CompletionItem(table.getText(), column, column, rs.getString("TYPE_NAME"), 0));
               }
            } finally {
               rs.close();
            }
            // unique=false asks for every index, and approximate=true allows the driver to return
            // cached statistics.
            rs = metaData.getIndexInfo(null, table.getOwner(), table.getText(), false, true);
            try {
               while (rs.next()) {
                  String index = rs.getString("INDEX_NAME");
                  // getIndexInfo returns one row per indexed column, so a multi-column index
                  // appears several times. Rows without an index name are skipped, and contains
                  // keeps a single entry per table and index pair.
                  if (index != null && !contains(indexes, table.getText(), index)) {
                     indexes.add(new CompletionItem(table.getText(), index, index, null, 0));
                  }
               }
            } finally {
               rs.close();
            }
         }
         instance.setColumns((CompletionItem[]) columns.toArray(new CompletionItem[columns.size()]));
         instance.setIndexes((CompletionItem[]) indexes.toArray(new CompletionItem[indexes.size()]));
         instance.setLevel(TableInfo.KIND_INDEX);
         // applyState receives 1 only when every query succeeded, and -1 after any SQLException.
         TableInfo.applyState(instance, 1);
      } catch (SQLException e) {
         TableInfo.applyState(instance, -1);
      } finally {
         // The map entry and the hiding of the dialog happen in finally, so they run on success,
         // on SQLException and on any other exception thrown.
         TableInfo.getInstances().put(key, instance);
         if (displayProgress) {
            SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                  progress.setVisible(false);
               }
            });
         }
      }
   }

   /**
    * A linear scan matching both owner (the table) and text (the index name); the cost grows with
    * the number of indexes already collected.
    */
   private static boolean contains(List items, String owner, String text) {
      for (int i = 0; i < items.size(); i++) {
         CompletionItem item = (CompletionItem) items.get(i);
         if (item.getOwner().equals(owner) && item.getText().equals(text)) {
            return true;
         }
      }
      return false;
   }
}
