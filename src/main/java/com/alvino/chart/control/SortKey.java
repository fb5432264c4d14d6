/*
 * Wraps a Comparable so that keys sort by their values; comparing with anything other than a
 * SortKey throws ClassCastException.
 */
package com.alvino.chart.control;

/** A value that orders the rows of a chart. */
class SortKey implements Comparable {
    private final Comparable value;

    SortKey(Comparable value) {
        this.value = value;
    }

    public int compareTo(Object o) {
        return value.compareTo(((SortKey) o).value);
    }
}
