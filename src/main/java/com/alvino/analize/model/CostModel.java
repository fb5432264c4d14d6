/*
 * An Item whose text is the cache's weighted average, computed again on each call, and whose key
 * is ItemFactory.typeTag.
 */
package com.alvino.analize.model;

/** The item of a page cache that gives its statements' weighted average cost. */
class CostModel implements Item {
    private final PageCache cache;

    CostModel(PageCache cache) {
        this.cache = cache;
    }

    public String getText() {
        return String.valueOf(cache.weightedAverage());
    }

    public String getKey() {
        return ItemFactory.typeTag;
    }
}
