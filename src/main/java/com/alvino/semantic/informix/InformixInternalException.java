/*
 * A checked exception holding only its message; callers must catch or declare it.
 */
package com.alvino.semantic.informix;

public class InformixInternalException extends Exception {
    public InformixInternalException(String message) {
        super(message);
    }
}
