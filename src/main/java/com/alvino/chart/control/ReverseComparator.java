/*
 * Supplies a raw Comparator that inverts the natural compareTo ordering of SortKey objects.
 */
package com.alvino.chart.control;

import java.util.Comparator;

/**
* Orders SortKey values in descending order.
* 
*/
class ReverseComparator implements Comparator {  
    private final ColumnSource source;
    
    ReverseComparator(ColumnSource source){
        this.source = source;
    }
    public int compare(Object o1, Object o2){
        // Calling compareTo on the second argument with the first swaps the operands and so flips
        // the sign; a non-SortKey o2 throws ClassCastException.
        return ((SortKey)o2).compareTo(o1);
    }
}
