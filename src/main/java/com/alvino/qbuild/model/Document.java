/*
 * Holds the whole query model and assembles its SELECT statement from it. Tables are keyed by a
 * unique alias, and their column lists are read when each table is added. Joins, SELECT columns,
 * WHERE conditions and GROUP BY/ORDER BY entries refer to columns by "alias.column" text, which is
 * how removeTable finds what to drop. toSql walks these lists in insertion order. Mutators set a
 * modified flag, and fireChange sets it too before notifying listeners.
 */
package com.alvino.qbuild.model;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.informix.tableeditor.IfxTableMetaData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The query that the builder edits: its tables, joins, selected columns, conditions, GROUP BY and ORDER BY
 * lists, and the SQL built from them.
 */
public class Document {
    private final DatabaseAccessor accessor;
    /**
     * Linked maps keep tables in the order they were added, which is both the FROM order and the
     * order in which lookup searches.
     */
    private final Map<String, DatabaseObject> tables = new LinkedHashMap<String, DatabaseObject>();
    private final Map<String, TEColumn[]> columnLists = new LinkedHashMap<String, TEColumn[]>();
    private final List<BuildItem> joins = new ArrayList<BuildItem>();
    private final List<Cell> selectList = new ArrayList<Cell>();
    private final List<ListEntry> groupList = new ArrayList<ListEntry>();
    private final List<ListEntry> orderList = new ArrayList<ListEntry>();
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    private List<BuildItem> items = new ArrayList<BuildItem>();
    private Map<String, Object> settings = new HashMap<String, Object>();
    private boolean modified;

    public Document(DatabaseAccessor accessor) {
        this.accessor = accessor;
    }

    public DatabaseAccessor getAccessor() {
        return accessor;
    }

    /** Adds a table to the FROM list; gives its alias, unique in the query. */
    public String addTable(DatabaseObject table) {
        return addTable(table, null);
    }

    /** Adds a table to the FROM list under the alias, or under its name when the alias is null or empty. */
    public String addTable(DatabaseObject table, String name) {
        // A null or blank alias falls back to the table name; a given alias is trimmed.
        String alias = name == null || name.trim().length() == 0 ? table.getName() : name.trim();
        // On a clash, the table name gets a number, not the requested alias: with "orders" taken,
        // adding orders again gives "orders_2", then "orders_3".
        for (int n = 2; tables.containsKey(alias); n++) {
            alias = table.getName() + "_" + n;
        }
        tables.put(alias, table);
        // Columns are read from the table's metadata now and kept, so later lookups use the stored
        // lists.
        columnLists.put(alias, new IfxTableMetaData(table).getColumnList());
        markDirty();
        return alias;
    }

    /** Removes a table and every join, column, condition, GROUP BY and ORDER BY entry that names it. */
    public void removeTable(String alias) {
        tables.remove(alias);
        columnLists.remove(alias);
        // The trailing dot keeps alias "t" from matching "t2.x".
        String prefix = alias + ".";
        // Each loop walks a copy, so removing from the live list does not break the iteration.
        for (BuildItem join : new ArrayList<BuildItem>(joins)) {
            if (join.getLeft().getText().startsWith(prefix) || join.getRight().getText().startsWith(prefix)) {
                joins.remove(join);
            }
        }
        for (Cell cell : new ArrayList<Cell>(selectList)) {
            if (cell.getText().startsWith(prefix)) {
                selectList.remove(cell);
            }
        }
        for (BuildItem item : new ArrayList<BuildItem>(items)) {
            if (item.getLeft().getText().startsWith(prefix) || item.getRight().getText().startsWith(prefix)) {
                items.remove(item);
            }
        }
        for (List<ListEntry> list : Arrays.asList(groupList, orderList)) {
            for (ListEntry entry : new ArrayList<ListEntry>(list)) {
                if (entry.getCell().getText().startsWith(prefix)) {
                    list.remove(entry);
                }
            }
        }
        markDirty();
    }

    public Map<String, DatabaseObject> getTables() {
        return tables;
    }

    public TEColumn[] getColumns(String alias) {
        return columnLists.get(alias);
    }

    /** Joins two columns with "="; gives the join. */
    public BuildItem addJoin(Cell left, Cell right) {
        BuildItem join = new BuildItem();
        join.setLeft(left);
        join.setRight(right);
        joins.add(join);
        markDirty();
        return join;
    }

    public List<BuildItem> getJoins() {
        return joins;
    }

    /** The columns of the SELECT list. */
    public List<Cell> getSelectList() {
        return selectList;
    }

    public List<ListEntry> getGroupList() {
        return groupList;
    }

    public List<ListEntry> getOrderList() {
        return orderList;
    }

    /** The conditions of the WHERE clause. */
    public List<BuildItem> getItemList() {
        return items;
    }

    /**
     * Returns the same list object as getItemList, without an element type.
     */
    public List getItems() {
        return items;
    }

    /** The conditions, or only the enabled ones. */
    public BuildItem[] getItemArray(boolean enabledOnly) {
        List<BuildItem> list = new ArrayList<BuildItem>();
        for (BuildItem item : items) {
            if (!enabledOnly || item.isEnabled()) {
                list.add(item);
            }
        }
        return list.toArray(new BuildItem[list.size()]);
    }

    /** Takes copies of the items: editing them leaves the list they came from as it was. */
    public void setItems(List list) {
        // Replaces the list, so anything that fetched getItemList earlier keeps the old one. Each
        // item is copied, but the copies share their Cell operands with the originals.
        items = new ArrayList<BuildItem>();
        for (Object item : list) {
            items.add(((BuildItem) item).copy());
        }
    }

    public void addRow(BuildItem item) {
        items.add(item);
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public void setSettings(Map<String, Object> settings) {
        // Copied, so later changes to the caller's map do not reach the document.
        this.settings = new HashMap<String, Object>(settings);
    }

    /** The column that the name ("alias.column" or a column name) names, or null. */
    public Cell lookup(String name) {
        for (Map.Entry<String, TEColumn[]> entry : columnLists.entrySet()) {
            for (TEColumn column : entry.getValue()) {
                String text = entry.getKey() + "." + column.getName();
                // Matches ignoring case, against either the qualified name or the bare column
                // name. A bare name resolves to the first table, in FROM order, that has such a
                // column: "ID" finds orders.id when orders was added before items.
                if (name.equalsIgnoreCase(text) || name.equalsIgnoreCase(column.getName())) {
                    // Returns a new Cell on each call, with the qualified text whichever form was
                    // asked for.
                    return new Cell(text, column, null);
                }
            }
        }
        return null;
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    /** Marks the query changed and tells the views. */
    public void fireChange(Object source) {
        markDirty();
        ChangeEvent event = new ChangeEvent(source);
        // Walks a copy, so a listener may add or remove listeners during the call.
        for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
            listener.stateChanged(event);
        }
    }

    /**
     * Sets the flag without notifying listeners; fireChange does both.
     */
    public void markDirty() {
        modified = true;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /** Tells the views to show the query again. */
    public void refresh() {
        fireChange(this);
    }

    /** The SELECT statement of the query. */
    public String toSql() {
        StringBuilder sql = new StringBuilder("SELECT ");
        // With no selected columns the statement is SELECT *.
        sql.append(selectList.isEmpty() ? "*" : join(selectList.toArray(), false));
        sql.append("\nFROM ");
        String sep = "";
        for (Map.Entry<String, DatabaseObject> entry : tables.entrySet()) {
            String name = entry.getValue().getName();
            // The alias is written only where it differs from the table name: "orders o", but
            // plain "orders".
            sql.append(sep).append(name).append(name.equals(entry.getKey()) ? "" : " " + entry.getKey());
            sep = ", ";
        }
        // Joins are AND-ed together; a join with an empty operand renders as nothing and is
        // skipped.
        String where = join(joins.toArray(), true);
        String conditions = conditions();
        // When both are present, the conditions are wrapped so their ORs cannot escape the joins:
        // "a.id = b.id AND (a.x = 1 OR a.y = 2)".
        if (where.length() > 0 && conditions.length() > 0) {
            where = where + " AND (" + conditions + ")";
        } else if (where.length() == 0) {
            where = conditions;
        }
        if (where.length() > 0) {
            sql.append("\nWHERE ").append(where);
        }
        String groups = join(groupList.toArray(), false);
        String orders = join(orderList.toArray(), false);
        // Each clause is written only when it has a non-empty entry.
        sql.append(groups.length() == 0 ? "" : "\nGROUP BY " + groups);
        sql.append(orders.length() == 0 ? "" : "\nORDER BY " + orders);
        return sql.toString();
    }

    private static String join(Object[] parts, boolean conditions) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            // Items render through their toSql, list entries as their text plus " DESC" for
            // SortOrder.second, and cells as their text.
            String s = part instanceof BuildItem ? ((BuildItem) part).toSql() : part instanceof ListEntry
                ? ((ListEntry) part).getCell().getText() + (((ListEntry) part).getKind() == SortOrder.second ? " DESC" : "")
                : ((Cell) part).getText();
            // Empty parts are dropped together with their separator, so no doubled commas or ANDs
            // appear.
            if (s.length() > 0) {
                text.append(text.length() == 0 ? "" : conditions ? " AND " : ", ").append(s);
            }
        }
        return text.toString();
    }

    /** The enabled conditions with their connectors; parentheses left open are closed at the end. */
    private String conditions() {
        StringBuilder text = new StringBuilder();
        String connector = "";
        int depth = 0;
        // Each item's connector is written before the next non-empty item. The last item's
        // connector is therefore never written, and a skipped item leaves the previous connector
        // in force.
        for (BuildItem item : getItemArray(true)) {
            String s = item.toSql();
            if (s.length() == 0) {
                continue;
            }
            if (text.length() > 0) {
                // A closing connector with no open parenthesis loses its ")": ") AND" becomes
                // "AND".
                if (connector.startsWith(")") && depth == 0) {
                    connector = connector.substring(1).trim();
                }
                // Trace with statuses "AND (", ") OR" and AND on items A, B and C: "A", then " AND
                // (B" at depth 1, then ") OR C" back at depth 0, giving "A AND (B) OR C".
                depth += (connector.endsWith("(") ? 1 : 0) - (connector.startsWith(")") ? 1 : 0);
                text.append(connector.startsWith(")") ? "" : " ").append(connector).append(connector.endsWith("(") ? "" : " ");
            }
            text.append(s);
            String name = item.getStatus().getName();
            // An empty status name, such as END's, counts as AND.
            connector = name.length() == 0 ? ItemStatus.AND.getName() : name;
        }
        // Opens left unclosed are balanced here: "A OR (B" becomes "A OR (B)".
        for (; depth > 0; depth--) {
            text.append(")");
        }
        return text.toString();
    }
}
