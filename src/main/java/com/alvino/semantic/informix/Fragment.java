/*
 * With every default kept, a fragment has a null label, priority 1 and an execute that does
 * nothing.
 */
package com.alvino.semantic.informix;

/** A result of the semantic checks: a rewrite (priority 0, execute() changes the tree) or a hint. */
public interface Fragment {
    default String getLabel() {
        return null;
    }

    default int priority() {
        return 1;
    }

    default void execute() throws Exception {
    }
}
