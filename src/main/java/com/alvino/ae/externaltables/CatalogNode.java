/*
 * An explorer tree leaf tied to one ExternalTable that shows the name it was given as its caption.
 * Its specification is the table's specification with that name appended, so each catalog leaf
 * gets a path under its table. The static name methods give callers the catalog labels these
 * leaves are created with.
 */
package com.alvino.ae.externaltables;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.explorer.AbstractStudioNode;

/**
 * A leaf under an external table that stands for one of the catalogs its
 * definition is read from: the columns (sysextcols).
 */
public class CatalogNode extends AbstractStudioNode {
   protected final DatabaseAccessor accessor;
   protected final ExternalTable table;
   private final String name;

   public CatalogNode(DatabaseAccessor accessor, String name, ExternalTable table) {
      this.accessor = accessor;
      this.name = name;
      this.table = table;
   }

   public static String getColumnsNodeName() {
      return "sysextcols";
   }

   /** The name of the data files' node. */
   public static String getDetailNodeName() {
      return "sysextdfiles";
   }

   public String getCaption() {
      return name;
   }

   public String getSpecification() {
      // Example: a table whose specification is T and a node named sysextcols gives T.sysextcols.
      return table.getSpecification() + "." + name;
   }
}
