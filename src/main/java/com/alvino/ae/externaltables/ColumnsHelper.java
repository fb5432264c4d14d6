/*
 * Reads one external table's definition from the catalog lazily and caches it. Every getter calls
 * load first. The first call runs four queries on the table's connection: systables for the tabid
 * and sizes, sysexternal for the options, sysextdfiles for the data files, and syscolumns
 * left-joined to sysextcols for the columns. Later calls return the cached fields until reload
 * clears the flag. Column lengths are unpacked from the catalog's packed collength values.
 */
package com.alvino.ae.externaltables;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the definition of an external table from the catalog (systables,
 * syscolumns, sysexternal, sysextcols, sysextdfiles) on first use after a reload.
 * Flags of sysexternal: 1 ESCAPE, 2 DELUXE load mode (else EXPRESS).
 */
public class ColumnsHelper {
   private final ExternalTable table;
   /**
    * Set only after all four queries succeed. After any failure it stays false, so the next getter
    * tries the whole read again.
    */
   private boolean loaded;
   private ColumnInfo[] columns;
   private DataFile[] dataFiles;
   private String format, codeset, rejectFile, delimiter, recordEnd;
   private int maxErrors, numRows, flags, maxSize;

   public ColumnsHelper(ExternalTable table) {
      this.table = table;
   }

   /** Forgets what was read; the next call reads the catalog again. */
   public void reload() {
      loaded = false;
   }

   private void load() throws SQLException {
      if (loaded) {
         return;
      }
      Connection con = table.getAccessor().getConnection();
      int tabid = -1;
      // The owner test is added only when the table has an owner, and the second parameter is
      // bound under the same condition.
      PreparedStatement st = con.prepareStatement("select tabid, nrows, npused from systables where tabname = ?"
            + (table.getOwner() == null ? "" : " and owner = ?"));
      try {
         st.setString(1, table.getName());
         if (table.getOwner() != null) {
            st.setString(2, table.getOwner());
         }
         ResultSet rs = st.executeQuery();
         // An unknown table fails the load. No field is cached, and the getter passes the
         // exception on.
         if (!rs.next()) {
            throw new SQLException("no such table: " + table.getName());
         }
         tabid = rs.getInt(1);
         numRows = rs.getInt(2);
         maxSize = rs.getInt(3);
         // Each statement is closed before the variable is pointed at the next one. The finally
         // block closes whichever is current if a step throws.
         st.close();

         st = con.prepareStatement("select fmttype, codeset, recdelim, flddelim, maxerrors, rejectfile, flags"
               + " from sysexternal where tabid = ?");
         st.setInt(1, tabid);
         rs = st.executeQuery();
         // With no sysexternal row, the option fields keep their earlier values: null or 0 on a
         // first load, or those of a previous load after reload.
         if (rs.next()) {
            // The catalog code is normalized to the enum's name. For example, D becomes DELIMITED,
            // and any unknown code also becomes DELIMITED.
            format = FormatType.fromName(rs.getString(1)).name();
            codeset = rs.getString(2);
            recordEnd = rs.getString(3);
            delimiter = rs.getString(4);
            maxErrors = rs.getInt(5);
            rejectFile = rs.getString(6);
            flags = rs.getInt(7);
         }
         st.close();

         List list = new ArrayList();
         st = con.prepareStatement("select dfentry, blobdir from sysextdfiles where tabid = ?");
         st.setInt(1, tabid);
         rs = st.executeQuery();
         // Each dfentry is split into kind and path by DataFile.fromEntry, and the blob directory
         // is kept as read.
         while (rs.next()) {
            list.add(DataFile.fromEntry(rs.getString(1), rs.getString(2)));
         }
         dataFiles = (DataFile[]) list.toArray(new DataFile[list.size()]);
         st.close();

         list = new ArrayList();
         st = con.prepareStatement("select c.colname, c.coltype, c.collength, e.nullstr from syscolumns c"
               + " left join sysextcols e on e.tabid = c.tabid and e.colno = c.colno where c.tabid = ? order by c.colno");
         st.setInt(1, tabid);
         rs = st.executeQuery();
         while (rs.next()) {
            // coltype is masked to its low byte before lookup. For example, 258 becomes 2, which
            // is INTEGER.
            ColumnInfo column = new ColumnInfo(rs.getString(1), ColumnsEditor.typeOf(rs.getInt(2) & 0xff),
                  rs.getInt(3), rs.getString(4));
            int code = column.type.getGenericTypeCode();
            // collength of DECIMAL and MONEY is precision * 256 + scale, of VARCHAR minimum * 256 + maximum
            if (code == 5 || code == 8) {
               // Example: a DECIMAL collength of 2562, which is 10 * 256 + 2, gives length 10 and
               // scale 2.
               column.scale = column.length & 0xff;
               column.length >>= 8;
            }
            else if (code == 13) {
               // Example: a VARCHAR collength of 1380, which is 5 * 256 + 100, gives length 100
               // (maximum) and scale 5 (minimum).
               column.scale = column.length >> 8;
               column.length &= 0xff;
            }
            list.add(column);
         }
         columns = (ColumnInfo[]) list.toArray(new ColumnInfo[list.size()]);
      }
      finally {
         st.close();
      }
      loaded = true;
   }

   public ColumnInfo[] getColumns() throws SQLException {
      load();
      return columns;
   }

   public DataFile[] getDataFiles() throws SQLException {
      load();
      return dataFiles;
   }

   public String getDelimiter() throws SQLException {
      load();
      return delimiter;
   }

   public String getRecordEnd() throws SQLException {
      load();
      return recordEnd;
   }

   public boolean getEscapeMode() throws SQLException {
      load();
      // Bit 1 of sysexternal.flags is the escape flag. For example, flags 3 gives true here and
      // DELUXE in getLoadMode.
      return (flags & 1) != 0;
   }

   /** The format's name, or "" when the catalog gives none. */
   public String getFormat() throws SQLException {
      load();
      return format == null ? "" : format;
   }

   public String getCodeset() throws SQLException {
      load();
      return codeset;
   }

   public String getRejectFile() throws SQLException {
      load();
      return rejectFile;
   }

   public int getMaxErrors() throws SQLException {
      load();
      return maxErrors;
   }

   public int getNumRows() throws SQLException {
      load();
      return numRows;
   }

   /** 1 DELUXE, 0 EXPRESS. */
   public int getLoadMode() throws SQLException {
      load();
      return (flags & 2) != 0 ? 1 : 0;
   }

   /** The pages the table uses (systables.npused). */
   public int getMaxSize() throws SQLException {
      load();
      return maxSize;
   }
}
