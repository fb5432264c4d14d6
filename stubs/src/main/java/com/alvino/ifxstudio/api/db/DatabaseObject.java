// Plain stand-in for the host IDE: an object of a database (table, view, ...) as an explorer node.
package com.alvino.ifxstudio.api.db;

import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.explorer.StudioNodeFilter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Types used by the stand-in: 10 the database, 1 a table, 4 a view. */
public abstract class DatabaseObject implements StudioNode {
    private final Map<Object, Object> properties = new HashMap<Object, Object>();
    private final List<ChangeListener> changeListeners = new ArrayList<ChangeListener>();

    public abstract int getType();

    public abstract String getName();

    public abstract int getID();

    public abstract String getOwner();

    public abstract String getDatabase();

    public abstract String getTypeDescription();

    public abstract DatabaseAccessor getAccessor();

    public abstract String getSyntax(int version, int flags) throws SQLException;

    public abstract void setFlags(int flags);

    public abstract int getFlags();

    public abstract StudioNodeFilter getFilter();

    public abstract boolean isFilterSet();

    public boolean isSameObject(DatabaseObject other) {
        return other != null && other.getType() == getType() && equal(other.getName(), getName())
                && equal(other.getOwner(), getOwner()) && equal(other.getDatabase(), getDatabase());
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public Icon getIcon() {
        return getIcon(0);
    }

    public void putProperty(Object key, Object value) {
        properties.put(key, value);
    }

    public Object getProperty(Object key) {
        return properties.get(key);
    }

    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(listener);
    }

    /** Tells the change listeners that the object was reloaded. */
    public void fireStateChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : new ArrayList<ChangeListener>(changeListeners)) {
            listener.stateChanged(event);
        }
    }

    public String toString() {
        return getCaption();
    }
}
