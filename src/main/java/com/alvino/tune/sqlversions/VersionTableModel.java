/*
 * Keeps the versions in list order and exposes two columns, the SQL text and the cost. Every
 * change fires the matching table event, so views on this model refresh.
 */
package com.alvino.tune.sqlversions;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/** The versions of a statement: one row each, with its SQL text and its measured cost or time. */
public class VersionTableModel extends AbstractTableModel {
    private final ArrayList versions = new ArrayList();

    public int getRowCount() {
        return versions.size();
    }

    public int getColumnCount() {
        return 2;
    }

    public Object getValueAt(int row, int column) {
        SqlVersion version = getVersionAt(row);
        if (column == 0)
            return version.getName();
        // A negative duration means not measured and shows as an empty cell: -1 gives null, while
        // 120 gives 120.
        return version.getDuration() < 0 ? null : Long.valueOf(version.getDuration());
    }

    public SqlVersion getVersionAt(int row) {
        return (SqlVersion) versions.get(row);
    }

    /** The SQL text of the row's version. */
    public String getRow(int row) {
        return getVersionAt(row).getName();
    }

    public void addVersion(SqlVersion version) {
        // The index is the row position at insertion; removeVersion does not renumber the versions
        // after the removed row.
        version.setIndex(versions.size());
        versions.add(version);
        fireTableRowsInserted(versions.size() - 1, versions.size() - 1);
    }

    public void removeVersion(int row) {
        versions.remove(row);
        fireTableRowsDeleted(row, row);
    }

    public void fireVersionChanged(int row) {
        fireTableRowsUpdated(row, row);
    }
}
