// Plain stand-in for the host IDE: a primary key or a foreign key of a table.
package com.alvino.ifxstudio.api.tableeditor;

import javax.swing.tree.MutableTreeNode;

public interface TEConstraint extends MutableTreeNode {
    /** The primary key that a foreign key references; null for others. */
    TEConstraint getRefConstraint();
}
