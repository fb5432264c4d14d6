/*
 * Checked exception carrying a parse failure's message together with the exception that caused it.
 */
package com.alvino.sql;

/** A statement that the SQL parser cannot read. */
public class SqlParserException extends Exception {
    public SqlParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
