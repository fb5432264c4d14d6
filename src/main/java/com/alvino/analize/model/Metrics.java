/*
 * Wraps one total that is set at construction and never changes.
 */
package com.alvino.analize.model;

/** The totals of a workload. */
public class Metrics {
    private final double total;

    public Metrics(double total) {
        this.total = total;
    }

    public double getTotal() {
        return total;
    }
}
