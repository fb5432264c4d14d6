/*
 * A CatalogNode with no behaviour of its own. It exists so the data-files leaf can be told apart
 * from the others by its class.
 */
package com.alvino.ae.externaltables;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;

/**
 * A leaf under an external table that stands for its data files (sysextdfiles).
 */
public class DetailNode extends CatalogNode {
   public DetailNode(DatabaseAccessor accessor, String name, ExternalTable table) {
      super(accessor, name, table);
   }
}
