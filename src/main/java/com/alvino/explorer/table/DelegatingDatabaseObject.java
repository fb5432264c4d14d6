/*
 * Wraps another DatabaseObject and forwards identity, naming, flag, filter and syntax queries to
 * it, so the wrapped object answers for this node in the explorer tree. The child list is where it
 * differs: the node reports that it has children and builds a single ColumnScore child over the
 * wrapped object. That child array is cached until a forced refresh.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.explorer.StudioNodeFilter;

import java.sql.SQLException;

public class DelegatingDatabaseObject extends DatabaseObject {

    /**
     * Every forwarding method reads this field, so it must be non-null before any of them is
     * called.
     */
    private DatabaseObject delegate;

    public DelegatingDatabaseObject(DatabaseObject delegate) {
        this.delegate = delegate;
    }

    public boolean isSameObject(DatabaseObject dbObj) {
        return delegate.isSameObject(dbObj);
    }

    public int getType() {
        return delegate.getType();
    }

    public String getName() {
        return delegate.getName();
    }

    public int getID() {
        return delegate.getID();
    }

    public String getOwner() {
        return delegate.getOwner();
    }

    public String getDatabase() {
        return delegate.getDatabase();
    }

    public String getTypeDescription() {
        return delegate.getTypeDescription();
    }

    public DatabaseAccessor getAccessor() {
        return delegate.getAccessor();
    }

    public String getSyntax(int version, int flags) throws SQLException {
        return delegate.getSyntax(version, flags);
    }

    public void setFlags(int flags) {
        delegate.setFlags(flags);
    }

    public int getFlags() {
        return delegate.getFlags();
    }

    public StudioNodeFilter getFilter() {
        return delegate.getFilter();
    }

    public boolean isFilterSet() {
        return delegate.isFilterSet();
    }

    public void setFilter(StudioNodeFilter filter) {
        
    }

    public String getSpecification() {
        return delegate.getSpecification();
    }

    public String getCaption() {
        return delegate.getCaption();
    }


    /**
     * Returns true whatever the wrapped object says, because getChildren always supplies one
     * child.
     */
    public boolean allowsChildren() {
        return true;
    }


    /**
     * Null until the first getChildren call, then holds the array that is returned.
     */
    private StudioNode[] childNodes;

    public StudioNode[] getChildren(boolean forceRefresh) {

        // The array is rebuilt only on first use or when the caller forces a refresh; otherwise
        // the same array, with the same ColumnScore instance, is returned again.
        if(forceRefresh || childNodes == null) {
            StudioNode[] result = new StudioNode[1];
            // The child is built over the wrapped object, not over this wrapper.
            result[0] = new ColumnScore(this.delegate);
            
            childNodes = result;
        }
        return childNodes;
    }

    public StudioNode[] refresh(StudioNode[] nodes, int detailLevel) {
        return nodes;
    }
}
