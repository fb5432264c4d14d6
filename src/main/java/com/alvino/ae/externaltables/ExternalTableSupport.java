/*
 * Checks for the external-table catalog by running a query against sysexternal that can return no
 * rows. It reports true if the query runs and false if it throws.
 */
package com.alvino.ae.externaltables;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Tells whether a database knows external tables: whether it has their catalog.
 */
public class ExternalTableSupport {
   public static boolean isExternalTable(DatabaseAccessor accessor) {
      try {
         Statement st = accessor.getConnection().createStatement();
         try {
            // The condition 1 = 0 means no rows are read. Only the existence of sysexternal and
            // the right to read it are tested.
            st.executeQuery("select tabid from sysexternal where 1 = 0").close();
            return true;
         }
         finally {
            st.close();
         }
      }
      catch (SQLException e) {
         // Any SQLException gives false, including a lost connection, not only a missing catalog.
         return false;
      }
   }
}
