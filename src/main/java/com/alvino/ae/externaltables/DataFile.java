/*
 * A mutable data-file entry shared by the catalog reader and the data files grid. It converts
 * between the kind:path text kept in the document and separate kind and path fields.
 */
package com.alvino.ae.externaltables;

/**
 * A data file of an external table: its kind (DISK or PIPE) and path, and the
 * directory of its large objects.
 */
public class DataFile {
   String source;
   String path;
   /**
    * This is kept as given and never parsed. The grid path passes null, and the catalog path
    * passes sysextdfiles.blobdir.
    */
   Object directory;

   public DataFile(String source, String path, Object directory) {
      this.source = source;
      this.path = path;
      this.directory = directory;
   }

   /** Reads an entry of the DATAFILES list, kind:path. */
   static DataFile fromEntry(String entry, Object directory) {
      // The split is at the first colon only. For example, PIPE:/tmp/p gives PIPE and /tmp/p, and
      // DISK:c:/x gives DISK and c:/x. An entry with no colon, such as a.unl, gets the DISK kind.
      int colon = entry.indexOf(':');
      return colon < 0 ? new DataFile(DataFilesPanel.DEFAULT_SOURCE, entry, directory)
            : new DataFile(entry.substring(0, colon), entry.substring(colon + 1), directory);
   }

   /** The entry of the DATAFILES list, kind:path. */
   public String toEntry() {
      return source + ":" + path;
   }
}
