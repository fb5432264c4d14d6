/*
 * A change listener that clears an ExternalTable's cached catalog data. The next read through its
 * ColumnsHelper then queries the catalog again.
 */
package com.alvino.ae.externaltables;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Reads the catalog again when the external table has changed.
 */
class TableChangeListener implements ChangeListener {
   private final ExternalTable table;

   TableChangeListener(ExternalTable table) {
      this.table = table;
   }

   public void stateChanged(ChangeEvent e) {
      // Only the cache flag is cleared here. The queries run later, on the next getter call.
      table.getColumnsHelper().reload();
   }
}
