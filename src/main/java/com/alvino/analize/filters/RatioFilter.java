/*
 * Rejects a cache when any statement's value exceeds 2% of the metrics total; an empty cache
 * passes without reading its metrics.
 */
package com.alvino.analize.filters;

import com.alvino.analize.model.Metrics;
import com.alvino.analize.model.PageCache;
import com.alvino.analize.model.Statement;

public class RatioFilter implements ModelFilter {
    
    public boolean accept(PageCache cache) {
        Statement[] elements = cache.getElements();
        Metrics metrics = cache.getMetrics();
        for (int i = 0; i < elements.length; i++) {
            // Example: total 1000 and value 25 give 0.025, so the cache fails.
            double ratio = elements[i].getValue() / metrics.getTotal();
            if (ratio > 0.02) {
                return false;
            }
        }
        return true;
    }

}
