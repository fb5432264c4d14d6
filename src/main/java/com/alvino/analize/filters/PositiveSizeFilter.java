/*
 * Keeps a statement only when its weight and its score are both strictly positive.
 */
package com.alvino.analize.filters;

import com.alvino.analize.model.Statement;

public class PositiveSizeFilter implements StatementFilter {
    
    public boolean accept(Statement statement) {
        return statement.getWeight() > 0 && statement.getScore() > 0;
    }

}
