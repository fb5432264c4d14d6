// Plain stand-in for the host IDE: a primary key or a foreign key of a table.
package com.alvino.ifxstudio.api.tableeditor;

import com.alvino.ifxstudio.api.db.DatabaseObject;

import javax.swing.tree.MutableTreeNode;

public interface TEConstraint extends MutableTreeNode {
    String getName();

    /** "P" for a primary key, "R" for a foreign key. */
    String getType();

    DatabaseObject getTable();

    TEColumn[] getColumnList();

    /** The primary key that a foreign key references; null for others. */
    TEConstraint getRefConstraint();
}
