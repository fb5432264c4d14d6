// Plain stand-in for the host IDE: a column of a table.
package com.alvino.ifxstudio.api.tableeditor;

import com.alvino.ifxstudio.api.db.DatabaseObject;

public interface TEColumn {
    String getName();

    /** The column's type as the database writes it, or null. */
    String getType();

    DataType getColumnType();

    boolean isPrimaryKey();

    boolean isForeignKey();

    DatabaseObject getTable();
}
