/*
 * A record of one workload statement: every field is final, set once by the constructor and
 * returned unchanged by its getter.
 */
package com.alvino.analize.model;

import java.util.List;

/** A statement of an analysed workload: its label, the objects it uses, how often it ran,
    its weight (cost of one run), its score and its value (the time it took in all). */
public class Statement {
    private final String label;
    /**
     * The list reference is stored and returned as passed in, so later changes by the caller or by
     * a reader show through.
     */
    private final List objectNames;
    private final int count;
    private final int weight;
    private final double score;
    private final double value;

    /**
     * No argument is checked, so a null label or list is kept as it is.
     */
    public Statement(String label, List objectNames, int count, int weight, double score, double value) {
        this.label = label;
        this.objectNames = objectNames;
        this.count = count;
        this.weight = weight;
        this.score = score;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public List getObjectNames() {
        return objectNames;
    }

    public int getCount() {
        return count;
    }

    public int getWeight() {
        return weight;
    }

    public double getScore() {
        return score;
    }

    public double getValue() {
        return value;
    }
}
