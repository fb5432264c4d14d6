/*
 * Base of chart builders: it keeps a title and a map from role to column label, and subclasses
 * supply the legend flag, their column names, a dimension for each and the chart drawn from a
 * table model.
 */
package com.alvino.chart.control;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableModel;

import org.jfree.chart.JFreeChart;

/** Builds a chart from a table: its title, and for each of its roles the label of the table column that plays it. */
public abstract class AbstractChartBuilder {
    private String title;
    private final Map columnLabels = new HashMap();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The label of the column given to the role; the role's own name if none was given. */
    public String getColumnLabel(String role) {
        // This tests containsKey rather than null, so a role set explicitly to null returns null
        // instead of its name.
        return columnLabels.containsKey(role) ? (String) columnLabels.get(role) : role;
    }

    public void setColumnLabel(String role, String label) {
        // A later call for the same role replaces the earlier label.
        columnLabels.put(role, label);
    }

    public abstract boolean hasLegend();

    public abstract String[] getColumnNames();

    public abstract int getDimension(String column);

    public abstract JFreeChart createChart(TableModel tableModel);
}
