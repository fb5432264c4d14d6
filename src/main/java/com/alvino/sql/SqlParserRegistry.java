/*
 * The dialect argument never changes the result: every call builds a new SqlParser.
 */
package com.alvino.sql;

/** Hands out the SQL parser; there is one, for every dialect. */
public class SqlParserRegistry {
    public static SqlParser createParser(String dialect) {
        return new SqlParser();
    }
}
