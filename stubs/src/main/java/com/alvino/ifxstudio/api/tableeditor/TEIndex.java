// Plain stand-in for the host IDE: an index of a table. The stand-in reads an index's name, table, columns and
// uniqueness from JDBC; the editing members, which only an index editor implements, throw here.
package com.alvino.ifxstudio.api.tableeditor;

import com.alvino.ifxstudio.api.db.DatabaseObject;

import java.sql.SQLException;

import javax.swing.tree.MutableTreeNode;

public interface TEIndex extends MutableTreeNode {
    String getName();

    String getOwner();

    /** "U" unique, "D" duplicates allowed. */
    String getType();

    DatabaseObject getTable();

    TEColumn[] getColumnList();

    boolean isUnique();

    default TEIndex getClone() {
        throw new UnsupportedOperationException();
    }

    default StorageOptions getStorageOptions() {
        throw new UnsupportedOperationException();
    }

    default void setColumnList(TEColumn[] columns) {
        throw new UnsupportedOperationException();
    }

    default void setEnabled(boolean enabled) {
        throw new UnsupportedOperationException();
    }

    default void setStorageOptions(StorageOptions options) {
        throw new UnsupportedOperationException();
    }

    default void setClustered(boolean clustered) {
        throw new UnsupportedOperationException();
    }

    default void setFillFactor(int fillFactor) {
        throw new UnsupportedOperationException();
    }

    default void setUnique(boolean unique) {
        throw new UnsupportedOperationException();
    }

    default int getFillFactor() {
        throw new UnsupportedOperationException();
    }

    default boolean isClustered() {
        throw new UnsupportedOperationException();
    }

    default boolean isEnabled() {
        throw new UnsupportedOperationException();
    }

    default int getID() {
        throw new UnsupportedOperationException();
    }

    default void setName(String name) {
        throw new UnsupportedOperationException();
    }

    default void setOwner(String owner) {
        throw new UnsupportedOperationException();
    }

    default void setType(String type) {
        throw new UnsupportedOperationException();
    }

    default void setProperty(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    default Object getProperty(Object key) {
        throw new UnsupportedOperationException();
    }

    default void setStatus(int status) {
        throw new UnsupportedOperationException();
    }

    default int getStatus() {
        throw new UnsupportedOperationException();
    }

    default String getSQLDescription(int status) {
        throw new UnsupportedOperationException();
    }

    default DatabaseObject toDatabaseObject(DatabaseObject parent) throws UnsupportedOperationException, SQLException {
        throw new UnsupportedOperationException();
    }
}
