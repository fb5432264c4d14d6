/*
 * Builds an XY line chart from a two-column table model and checks its series, title and y values,
 * then the column lookup by name, which ignores case and gives -1 for an unknown name.
 */
package com.alvino.chart.control;

import static org.junit.Assert.assertEquals;

import javax.swing.table.DefaultTableModel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.junit.Test;

public class ChartTest {
    @Test
    public void xyLineChartIsBuiltFromTheTablesColumns() {
        DefaultTableModel table = new DefaultTableModel(new Object[] { "n", "load" }, 0);
        table.addRow(new Object[] { "1", "4.5" });
        table.addRow(new Object[] { "2", "6" });
        table.addRow(new Object[] { null, "7" });
        TableXYLineChart builder = new TableXYLineChart();
        builder.setTitle("load");
        // both roles of the chart are the hidden "": they share one column label
        builder.setColumnLabel(builder.getColumnNames()[0], "load");
        JFreeChart chart = builder.createChart(table);
        XYPlot plot = (XYPlot) chart.getPlot();
        // The row whose first value is null still counts, so the series has three items, and the
        // second row's text "6" becomes the y value 6.0.
        assertEquals(3, plot.getDataset().getItemCount(0));
        assertEquals(6.0, plot.getDataset().getYValue(0, 1), 0.0);
        assertEquals("load", chart.getTitle().getText());
        // "LOAD" finds the column named "load" at index 1.
        assertEquals(1, ChartItemTypes.findColumnIndex("LOAD", table));
        assertEquals(-1, ChartItemTypes.findColumnIndex("none", table));
    }
}
