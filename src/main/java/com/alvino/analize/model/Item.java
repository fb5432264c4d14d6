/*
 * Keyed text unit; PageCache stores each item under its key.
 */
package com.alvino.analize.model;

public interface Item {
    
    public String getText();
    
    public String getKey();
}
