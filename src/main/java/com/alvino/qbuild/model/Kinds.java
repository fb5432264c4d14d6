/*
 * Lists the condition operators. BuildItem tests the named constants by identity to choose how a
 * condition renders, and allKinds is the full list, whose first entry "=" is a new item's default.
 */
package com.alvino.qbuild.model;

/**
 * The operators of a condition.
 */
public class Kinds {
    public static final ItemKind EXISTS = new ItemKind("EXISTS");
    public static final ItemKind NOT_EXISTS = new ItemKind("NOT EXISTS");
    public static final ItemKind IS_NULL = new ItemKind("IS NULL");
    public static final ItemKind IS_NOT_NULL = new ItemKind("IS NOT NULL");
    public static final ItemKind IN_LIST = new ItemKind("IN");
    public static final ItemKind NOT_IN_LIST = new ItemKind("NOT IN");
    /** Pattern operators, not offered for a value of a fixed (non-character) type. */
    public static final ItemKind LIKE = new ItemKind("LIKE");
    public static final ItemKind NOT_LIKE = new ItemKind("NOT LIKE");

    /**
     * The six comparisons have no named constants; ModelLoader finds them again by matching labels
     * in this array.
     */
    public static final ItemKind[] allKinds = {
        new ItemKind("="), new ItemKind("<>"), new ItemKind("<"), new ItemKind("<="), new ItemKind(">"),
        new ItemKind(">="), LIKE, NOT_LIKE, IN_LIST, NOT_IN_LIST, IS_NULL, IS_NOT_NULL, EXISTS, NOT_EXISTS
    };
}
