/*
 * A mutable model of one external table definition that all editor panels share. Setters only
 * store values. setModified is the single point that notifies the registered fillers, and it must
 * be called after changes for them to see the changes. buildSyntax turns the model into a CREATE
 * EXTERNAL TABLE statement: a column list, then a USING clause with the data files and only those
 * options that are set. getColumns and getDataFiles return the live lists that the panels change
 * in place.
 */
package com.alvino.ae.externaltables;

import java.util.ArrayList;
import java.util.List;

/**
 * The definition of an external table that the editor changes, and the
 * statement that creates it. Its fillers hear of every change.
 */
public class TableDocument {
   /**
    * Not built here. It is empty until a caller sets it, and ExternalTableEditor.drop runs
    * whatever it holds.
    */
   private String dropSyntax;
   private List columns = new ArrayList();
   private String delimiter;
   private String recordEnd;
   private List dataFiles = new ArrayList();
   private boolean escapeMode;
   private int state;
   private FormatType format = FormatType.DELIMITED;
   /**
    * While this is true, buildSyntax leaves out FORMAT. SettingsPanel.refresh sets it to false.
    */
   private boolean defaultFormat = true;
   private String codeset;
   private String rejectFile;
   private int maxErrors;
   private int numRows;
   private String tableName;
   /**
    * 0 writes EXPRESS and 1 writes DELUXE, and any other value is also written as EXPRESS.
    */
   private int loadMode;
   private long maxSize;
   private int version = 12;
   private boolean modified;
   /**
    * The fillers are called in the order they were added, on every setModified call.
    */
   private final List fillers = new ArrayList();

   public void addDocumentFiller(DocumentFiller filler) {
      fillers.add(filler);
   }

   /** Marks the document changed or saved, and tells the fillers. */
   public void setModified(boolean modified) {
      this.modified = modified;
      // The fillers run whether the flag changes or not, so setModified also serves as a change
      // notice.
      for (int i = 0; i < fillers.size(); i++) {
         ((DocumentFiller) fillers.get(i)).fill(this);
      }
   }

   public boolean isModified() {
      return modified;
   }

   /** A table can be created once it has a name, a column and a data file. */
   public boolean isComplete() {
      // The name must contain more than whitespace. Columns and data files only need to be
      // non-empty, and their contents are not checked.
      return tableName != null && tableName.trim().length() > 0 && !columns.isEmpty() && !dataFiles.isEmpty();
   }

   /** The statement that creates the external table. */
   public static String buildSyntax(TableDocument doc) {
      // The table name and column names are written unquoted, just as stored.
      StringBuffer sql = new StringBuffer("CREATE EXTERNAL TABLE ").append(doc.tableName).append(" (");
      for (int i = 0; i < doc.columns.size(); i++) {
         ColumnInfo column = (ColumnInfo) doc.columns.get(i);
         sql.append(i == 0 ? "" : ", ").append(column.name).append(' ').append(column.type.getGenericTypeName());
         int code = column.type.getGenericTypeCode();
         // A size is written only for CHAR, DECIMAL, MONEY and VARCHAR, and only when the length
         // is positive. For example, a CHAR of length 20 gives CHAR(20).
         if (column.length > 0 && (code == 0 || code == 5 || code == 8 || code == 13)) {
            sql.append('(').append(column.length);
            // a DECIMAL's scale 255 stands for a floating decimal, which has none
            if ((code == 5 || code == 8) && column.scale != 255 || code == 13 && column.scale > 0) {
               sql.append(',').append(column.scale);
            }
            sql.append(')');
         }
         if (doc.format == FormatType.FIXED) {
            // The FIXED format needs a text width for each column, taken from length. For example,
            // an INTEGER of length 4 gives INTEGER EXTERNAL CHAR(4).
            sql.append(" EXTERNAL CHAR(").append(column.length).append(')');
         }
         if (column.nullString != null) {
            sql.append(" NULL ").append(quote(column.nullString));
         }
      }
      sql.append(") USING (DATAFILES (");
      for (int i = 0; i < doc.dataFiles.size(); i++) {
         // Each stored kind:path entry becomes one quoted string, such as 'DISK:/data/t.unl'.
         sql.append(i == 0 ? "" : ", ").append(quote((String) doc.dataFiles.get(i)));
      }
      sql.append(')');
      if (!doc.defaultFormat) {
         sql.append(", FORMAT ").append(quote(doc.format.name()));
      }
      // Empty and null string options are both left out, so the server uses its defaults.
      if (doc.delimiter != null && doc.delimiter.length() > 0) {
         sql.append(", DELIMITER ").append(quote(doc.delimiter));
      }
      if (doc.recordEnd != null && doc.recordEnd.length() > 0) {
         sql.append(", RECORDEND ").append(quote(doc.recordEnd));
      }
      if (doc.escapeMode) {
         sql.append(", ESCAPE");
      }
      if (doc.codeset != null && doc.codeset.length() > 0) {
         sql.append(", CODESET ").append(quote(doc.codeset));
      }
      if (doc.rejectFile != null && doc.rejectFile.length() > 0) {
         sql.append(", REJECTFILE ").append(quote(doc.rejectFile));
      }
      // Zero or negative counts are left out.
      if (doc.maxErrors > 0) {
         sql.append(", MAXERRORS ").append(doc.maxErrors);
      }
      if (doc.numRows > 0) {
         sql.append(", NUMROWS ").append(doc.numRows);
      }
      // The load mode is always written last and closes the USING list. For example, a minimal
      // table gives CREATE EXTERNAL TABLE t (c CHAR(1)) USING (DATAFILES ('DISK:f'), EXPRESS).
      return sql.append(doc.loadMode == 1 ? ", DELUXE)" : ", EXPRESS)").toString();
   }

   private static String quote(String s) {
      // Single quotes are doubled. For example, O'Brien becomes 'O''Brien'.
      return "'" + s.replace("'", "''") + "'";
   }

   public String getDropSyntax() {
      return dropSyntax;
   }

   public void setDropSyntax(String dropSyntax) {
      this.dropSyntax = dropSyntax;
   }

   public List getColumns() {
      return columns;
   }

   /**
    * The given list replaces the current one. The columns grid reads whichever list is current on
    * each call.
    */
   public void setColumns(List columns) {
      this.columns = columns;
   }

   public String getDelimiter() {
      return delimiter;
   }

   public void setDelimiter(String delimiter) {
      this.delimiter = delimiter;
   }

   public String getRecordEnd() {
      return recordEnd;
   }

   public void setRecordEnd(String recordEnd) {
      this.recordEnd = recordEnd;
   }

   public List getDataFiles() {
      return dataFiles;
   }

   /**
    * DataFilesPanel.refresh replaces the list this way on each write-back.
    */
   public void setDataFiles(List dataFiles) {
      this.dataFiles = dataFiles;
   }

   public boolean getEscapeMode() {
      return escapeMode;
   }

   public void setEscapeMode(boolean escapeMode) {
      this.escapeMode = escapeMode;
   }

   public int getState() {
      return state;
   }

   /** 1 when the table exists in the database. */
   public void setState(int state) {
      // The editor sets 1 after a successful create and 0 after a successful drop.
      this.state = state;
   }

   public FormatType getFormat() {
      return format;
   }

   public void setFormat(FormatType format) {
      this.format = format;
   }

   public void setDefaultFormat(boolean defaultFormat) {
      this.defaultFormat = defaultFormat;
   }

   public String getCodeset() {
      return codeset;
   }

   public void setCodeset(String codeset) {
      this.codeset = codeset;
   }

   public String getRejectFile() {
      return rejectFile;
   }

   public void setRejectFile(String rejectFile) {
      this.rejectFile = rejectFile;
   }

   public int getMaxErrors() {
      return maxErrors;
   }

   public void setMaxErrors(int maxErrors) {
      this.maxErrors = maxErrors;
   }

   public int getNumRows() {
      return numRows;
   }

   public void setNumRows(int numRows) {
      this.numRows = numRows;
   }

   public String getTableName() {
      return tableName;
   }

   public void setTableName(String tableName) {
      this.tableName = tableName;
   }

   public int getLoadMode() {
      return loadMode;
   }

   public void setLoadMode(int loadMode) {
      this.loadMode = loadMode;
   }

   public void setMaxSize(long maxSize) {
      this.maxSize = maxSize;
   }

   public void setVersion(int version) {
      this.version = version;
   }
}
