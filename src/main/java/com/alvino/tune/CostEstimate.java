/*
 * Holds the server's cost value; cost and getCost return the same number, and only the cost is
 * stored.
 */
package com.alvino.tune;

/** The cost the server estimates for a prepared statement (built with its row count). */
public class CostEstimate {
    private final int cost;

    public CostEstimate(int cost, int rows) {
        this.cost = cost;
    }

    public int cost() {
        return cost;
    }

    public int getCost() {
        return cost;
    }
}
