/*
 * Wraps one JSqlParser Statement from a parsed batch, fixed at construction and handed back by
 * getStatement.
 */
package com.alvino.sql;

import net.sf.jsqlparser.statement.Statement;

/** One parsed statement of a batch. */
public class SqlSegment {
    private final Statement statement;

    public SqlSegment(Statement statement) {
        this.statement = statement;
    }

    public Statement getStatement() {
        return statement;
    }
}
