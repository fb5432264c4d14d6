package com.alvino.semantic.informix;

/** The source of an expression label. */
public interface SqlContext {
}
