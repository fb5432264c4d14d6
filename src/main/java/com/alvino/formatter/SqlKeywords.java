package com.alvino.formatter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** The reserved words of SQL (as Informix reads it) whose case the formatter sets. */
public class SqlKeywords
{
    private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList(
        "ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "BEGIN", "BETWEEN", "BY", "CASE", "CHECK",
        "COLUMN", "COMMIT", "CONSTRAINT", "CREATE", "CROSS", "DATABASE", "DEFAULT", "DELETE", "DESC",
        "DISTINCT", "DROP", "ELSE", "END", "EXECUTE", "EXISTS", "EXTERNAL", "FIRST", "FOR", "FOREIGN",
        "FROM", "FULL", "FUNCTION", "GRANT", "GROUP", "HAVING", "IF", "IN", "INDEX", "INNER", "INSERT",
        "INTERSECT", "INTO", "IS", "JOIN", "KEY", "LEFT", "LIKE", "LIMIT", "MATCHES", "MINUS", "NOT",
        "NULL", "ON", "OR", "ORDER", "OUTER", "PRIMARY", "PROCEDURE", "REFERENCES", "RETURN",
        "RETURNING", "REVOKE", "RIGHT", "ROLLBACK", "SAMPLES", "SELECT", "SET", "SKIP", "TABLE",
        "TEMP", "THEN", "TO", "TRIGGER", "UNION", "UNIQUE", "UPDATE", "USING", "VALUES", "VIEW",
        "WHEN", "WHERE", "WITH"));

    public static boolean isKeyword(String word)
    {
        return KEYWORDS.contains(word.toUpperCase(Locale.ROOT));
    }
}
