/*
 * A checked exception carrying just a message, which callers must catch or declare.
 */
package com.alvino.semantic.informix;

public class InformixUserException extends Exception {
    public InformixUserException(String message) {
        super(message);
    }
}
