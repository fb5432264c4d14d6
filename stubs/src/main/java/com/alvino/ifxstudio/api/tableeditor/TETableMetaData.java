// Plain stand-in for the host IDE: the columns, indexes and constraints of a table.
package com.alvino.ifxstudio.api.tableeditor;

import com.alvino.ifxstudio.api.db.DatabaseObject;

public interface TETableMetaData {
    DatabaseObject getTable();

    TEColumn[] getColumnList();

    TEIndex[] getIndexList();

    TEConstraint[] getConstraintList();
}
