/*
 * Contract for whole-page checks: accept or reject one PageCache.
 */
package com.alvino.analize.filters;

import com.alvino.analize.model.PageCache;

public interface ModelFilter {
    
    public boolean accept(PageCache cache);
    
}
