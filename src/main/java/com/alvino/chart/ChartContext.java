/*
 * Maps each option type to the list of values it offers.
 */
package com.alvino.chart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The settings of a chart report: the values each option type offers. */
public class ChartContext {
    private final Map optionValues;

    public ChartContext(Map optionValues) {
        this.optionValues = optionValues;
    }

    public List getOptionValues(String optionType) {
        List values = (List) optionValues.get(optionType);
        // A type with no entry, or a null entry, gets a new empty list on each call, so adding to
        // that list leaves the context unchanged.
        return values == null ? new ArrayList() : values;
    }
}
