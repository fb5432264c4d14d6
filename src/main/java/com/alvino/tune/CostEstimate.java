package com.alvino.tune;

/** The cost and the row count the server estimates for a prepared statement. */
public class CostEstimate {
    private final int cost;
    private final int rows;

    public CostEstimate(int cost, int rows) {
        this.cost = cost;
        this.rows = rows;
    }

    public int cost() {
        return cost;
    }

    public int getCost() {
        return cost;
    }

    public int getRows() {
        return rows;
    }
}
