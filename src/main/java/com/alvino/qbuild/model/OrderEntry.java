package com.alvino.qbuild.model;

/**
 * An entry of the query's ORDER BY list: an operand and its sort order (SortOrder).
 */
public class OrderEntry extends ListEntry {
}
