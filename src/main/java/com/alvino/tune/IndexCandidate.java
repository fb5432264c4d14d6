/*
 * Describes a proposed index by its table, optional name, ordered column names and score. Columns
 * are stored without any table prefix. equals and hashCode compare the table and the column list
 * without case, so duplicate candidates collapse in a hash set. isRedundant needs setMetadata to
 * have been called first and compares against the table's existing indexes.
 */
package com.alvino.tune;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.api.tableeditor.TEIndex;
import com.alvino.ifxstudio.informix.tableeditor.IfxTableMetaData;

import java.util.ArrayList;
import java.util.List;

/** An index that the tuner recommends: its table, its name, its columns in order and its score. */
public class IndexCandidate {
    private final DatabaseAccessor accessor;
    private String table;
    private IfxTableMetaData metadata;
    private double score;
    private String name;
    private final ArrayList columns = new ArrayList();

    public IndexCandidate(DatabaseAccessor accessor) {
        this.accessor = accessor;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setMetadata(IfxTableMetaData metadata) {
        this.metadata = metadata;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Adds a column, given bare or as "table.column". */
    public void addColumn(String column) {
        // Keeps the text after the last dot, so "orders.cust_id" becomes "cust_id"; a name without
        // a dot is kept whole.
        columns.add(column.substring(column.lastIndexOf('.') + 1));
    }

    public String tableName() {
        return table;
    }

    public List columns() {
        return columns;
    }

    /** True if an existing index of the table has exactly these columns. */
    public boolean isRedundant() {
        TEIndex[] indexes = metadata.getIndexList();
        for (int i = 0; i < indexes.length; i++) {
            TEColumn[] list = indexes[i].getColumnList();
            // Columns must match in count and in order: e.g. an index on (a, b) does not cover a
            // candidate (b, a) or (a).
            boolean same = list.length == columns.size();
            for (int j = 0; same && j < list.length; j++)
                same = list[j].getName().equalsIgnoreCase((String) columns.get(j));
            if (same)
                return true;
        }
        return false;
    }

    public int hashCode() {
        // A null table becomes "null" in the key; list order is part of the key, so (a, b) and (b,
        // a) hash differently.
        return (String.valueOf(table).toLowerCase() + columns.toString().toLowerCase()).hashCode();
    }

    public boolean equals(Object o) {
        // The hash test only rejects quickly; the case-insensitive table and column texts decide
        // the match.
        return o instanceof IndexCandidate && ((IndexCandidate) o).hashCode() == hashCode()
                && String.valueOf(((IndexCandidate) o).table).equalsIgnoreCase(String.valueOf(table))
                && ((IndexCandidate) o).columns.toString().equalsIgnoreCase(columns.toString());
    }
}
