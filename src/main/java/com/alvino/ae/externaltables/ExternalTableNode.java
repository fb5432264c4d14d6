/*
 * An explorer folder node that lists a database's external tables. getChildren queries systables
 * for rows of type E and wraps each in an ExternalTable bound to the same accessor and database.
 * It caches the array until it is asked to refresh. It produces no DDL of its own.
 */
package com.alvino.ae.externaltables;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.informix.dbobjects.InformixTable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The folder of a database's external tables (systables.tabtype 'E').
 */
public class ExternalTableNode extends InformixTable {
   private StudioNode[] children;

   public ExternalTableNode(DatabaseAccessor accessor) {
      // The folder is built on the accessor's current database with no owner, an id of -1 and 0 as
      // the last argument, since it stands for no single table.
      super(accessor, accessor.getDatabase(), null, -1, 0);
   }

   public int getType() {
      return 125;
   }

   public String getSyntax(int version, int flags) {
      return null;
   }

   public StudioNode[] getChildren(boolean refresh) {
      // The catalog is queried on the first call or on demand. Otherwise every call returns the
      // same cached array.
      if (children == null || refresh) {
         List tables = new ArrayList();
         try {
            PreparedStatement st = accessor.getConnection().prepareStatement(
                  "select tabname, owner, tabid from systables where tabtype = ? order by tabname");
            try {
               st.setString(1, "E");
               ResultSet rs = st.executeQuery();
               while (rs.next()) {
                  // Names and owners are trimmed because the catalog columns are fixed-width and
                  // padded.
                  ExternalTable table = new ExternalTable(accessor, rs.getString(1).trim(), rs.getString(2).trim(),
                        rs.getInt(3));
                  table.setDatabase(database);
                  tables.add(table);
               }
            }
            finally {
               st.close();
            }
         }
         catch (SQLException e) {
            // On an error the tables read so far are still cached as the children. A failure
            // before the first row leaves an empty folder until the next refresh.
            e.printStackTrace();
         }
         children = (StudioNode[]) tables.toArray(new StudioNode[tables.size()]);
      }
      return children;
   }
}
