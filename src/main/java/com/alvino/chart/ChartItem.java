/*
 * A mutable model of one chart item: name, type and size can change, and each option is added with
 * a type and a first value, after which only its value changes.
 */
package com.alvino.chart;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** An item of a chart report: its name, its type, its size (if it has one) and its options,
    each with a type that decides its possible values and the value chosen. */
public class ChartItem {
    private String name;
    private Object type;
    private int size;
    /**
     * Fixed at construction; size is stored and returned even when this is false.
     */
    private final boolean sized;
    /**
     * A linked map, so getOptionNames lists options in the order they were first added.
     */
    private final Map optionTypes = new LinkedHashMap();
    /**
     * Values by option name; the order of options comes from optionTypes, not from this map.
     */
    private final Map optionValues = new HashMap();

    public ChartItem(String name, Object type, boolean sized) {
        this.name = name;
        this.type = type;
        this.sized = sized;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean hasSize() {
        return sized;
    }

    /**
     * Adding an option again replaces its type and value but keeps its first position in the
     * order.
     */
    public void addOption(String option, String optionType, Object value) {
        optionTypes.put(option, optionType);
        optionValues.put(option, value);
    }

    public String[] getOptionNames() {
        return (String[]) optionTypes.keySet().toArray(new String[0]);
    }

    public String getOptionType(String option) {
        return (String) optionTypes.get(option);
    }

    public Object getOptionValue(String option) {
        return optionValues.get(option);
    }

    /**
     * The option is not checked: an unknown name gets a value but no type, and it does not appear
     * in getOptionNames.
     */
    public void setOptionValue(String option, Object value) {
        optionValues.put(option, value);
    }
}
