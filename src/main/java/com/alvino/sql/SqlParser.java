/*
 * Turns a batch of SQL text into an array of SqlSegment objects, one per statement in batch order,
 * using JSqlParser's parseStatements; any parse failure surfaces as a SqlParserException.
 */
package com.alvino.sql;

import java.util.List;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;

/** Splits a batch into its statements and parses each (the parsing is JSqlParser's). */
public class SqlParser {
    public SqlSegment[] parseBatch(String batch) throws SqlParserException {
        List statements;
        try {
            statements = CCJSqlParserUtil.parseStatements(batch);
        } catch (JSQLParserException e) {
            // The message is taken from the wrapped cause when JSqlParser supplies one, else from
            // the exception itself; the full exception stays attached as the cause.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new SqlParserException(cause.getMessage(), e);
        }
        SqlSegment[] segments = new SqlSegment[statements.size()];
        for (int i = 0; i < segments.length; i++)
            segments[i] = new SqlSegment((Statement) statements.get(i));
        return segments;
    }
}
