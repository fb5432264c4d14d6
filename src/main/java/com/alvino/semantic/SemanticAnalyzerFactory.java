/*
 * Returns a new SemanticAnalyzer on every call, whatever dialect is named.
 */
package com.alvino.semantic;

/** Hands out the semantic analyser; there is one, for every dialect. */
public class SemanticAnalyzerFactory {
    public static SemanticAnalyzer create(String dialect) {
        return new SemanticAnalyzer();
    }
}
