package com.alvino.qbuild.model;

/**
 * An entry of the query's ORDER BY list: an operand and its sort order (ModelType).
 */
public class IndexCandidate extends NewItem {
}
