/*
 * A checked exception carrying only a message, which load sets to the plan file's path.
 */
package com.alvino.explan;

/**
 * Thrown when the plan of a batch cannot be loaded; the plan tab is dropped.
 */
public class PlanAbortException extends Exception {
    public PlanAbortException(String message) {
        super(message);
    }
}
