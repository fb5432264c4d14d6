/*
 * Static helpers for chart items: the list of item types, and a column lookup by name on a table
 * model.
 */
package com.alvino.chart.control;

import com.alvino.chart.ChartItem;

import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableModel;

/** The types a chart item can have, and lookups on the table a chart is built from.
    Also holds a flag left by the build, never set. */
public class ChartItemTypes {
    public static boolean toggle;

    /**
     * The one type offered is the simple class name of TableXYLineChart; Arrays.asList makes the
     * list fixed in size.
     */
    public static final List types = Arrays.asList(new Object[] { TableXYLineChart.class.getSimpleName() });

    public static Object typeOf(ChartItem item) {
        return item.getType();
    }

    /** The index of the table's column with the name, or -1. */
    public static int findColumnIndex(String name, TableModel model) {
        // Names are matched without regard to case, and the lowest index wins when two columns
        // share a name.
        for (int i = 0; i < model.getColumnCount(); i++)
            if (model.getColumnName(i).equalsIgnoreCase(name))
                return i;
        return -1;
    }
}
