/*
 * Labels a combo choice whose label is also written as SQL. Instances are compared by identity, so
 * two with the same label are different choices.
 */
package com.alvino.qbuild.model;

/**
 * A choice shown in the builder's combos: an operator of a condition, a connector or a sort order.
 */
public class ItemKind {
    private final String label;

    public ItemKind(String label) {
        this.label = label;
    }

    /** The label, which is also the SQL text of the choice. */
    public String getLabel() {
        return label;
    }

    public String toString() {
        return label;
    }
}
