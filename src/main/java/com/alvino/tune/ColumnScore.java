/*
 * Holds a "table.column" key together with its score and the atom it belongs to; the accessors
 * return the constructor's values unchanged.
 */
package com.alvino.tune;

import com.alvino.semantic.informix.Atom;

/** The selectivity score of the predicates on one column ("table.column") of an atom. */
class ColumnScore {
    private final String key;
    private final double score;
    private final Atom atom;

    ColumnScore(String key, double score, Atom atom) {
        this.key = key;
        this.score = score;
        this.atom = atom;
    }

    String key() {
        return key;
    }

    double score() {
        return score;
    }

    Atom atom() {
        return atom;
    }
}
