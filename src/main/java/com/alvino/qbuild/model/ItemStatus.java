/*
 * Defines the connectors as shared constants whose names are the SQL that conditions() writes
 * between conditions. A leading ")" closes a parenthesis and a trailing "(" opens one, and two
 * arrays give the choices offered outside and inside parentheses.
 */
package com.alvino.qbuild.model;

/**
 * The connector written after a condition: AND or OR, opening or closing a parenthesis.
 */
public class ItemStatus extends ItemKind {
    public static final ItemStatus AND = new ItemStatus("AND");
    /**
     * END has no name, and conditions() writes AND in its place.
     */
    public static final ItemStatus END = new ItemStatus("");
    public static final ItemStatus OPEN_FIRST = new ItemStatus("AND (");
    public static final ItemStatus OPEN_SECOND = new ItemStatus("OR (");
    public static final ItemStatus CLOSE_FIRST = new ItemStatus(") AND");
    public static final ItemStatus CLOSE_SECOND = new ItemStatus(") OR");
    /**
     * Reachable from outside only through the arrays.
     */
    private static final ItemStatus OR = new ItemStatus("OR");

    /** Connectors offered outside parentheses. */
    public static final ItemStatus[] disabledStatuses = {AND, OR, OPEN_FIRST, OPEN_SECOND};
    /** Connectors offered inside parentheses. */
    public static final ItemStatus[] enabledStatuses = {AND, OR, OPEN_FIRST, OPEN_SECOND, CLOSE_FIRST, CLOSE_SECOND};

    public ItemStatus(String name) {
        super(name);
    }

    /**
     * Same as getLabel.
     */
    public String getName() {
        return getLabel();
    }
}
