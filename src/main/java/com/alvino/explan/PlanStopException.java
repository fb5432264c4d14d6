/*
 * Checked exception with a message only, so callers must catch or declare it.
 */
package com.alvino.explan;

/**
 * Thrown when the plan output cannot be reached at all; capturing stops for the profile.
 */
public class PlanStopException extends Exception {
    public PlanStopException(String message) {
        super(message);
    }
}
