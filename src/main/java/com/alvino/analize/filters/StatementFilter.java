/*
 * Contract for per-statement checks: accept or reject one Statement.
 */
package com.alvino.analize.filters;

import com.alvino.analize.model.Statement;

public interface StatementFilter {
    
    public boolean accept(Statement statement);
    
}
