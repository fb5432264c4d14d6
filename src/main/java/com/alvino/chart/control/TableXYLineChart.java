/*
 * Builds a vertical JFreeChart XY line chart from two columns of a Swing TableModel, with no
 * legend, tooltips or URLs, and 8-point tick labels on both axes. createChart first has
 * populateSeries rebuild the series field from the table, then wraps that series in a dataset.
 * Both methods read the static ChartItemTypes.toggle on entry, and createChart may invert it
 * before returning.
 */
package com.alvino.chart.control;

import com.alvino.semantic.informix.InformixFlags;

import java.awt.Font;

import javax.swing.table.TableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class TableXYLineChart extends AbstractChartBuilder {
    /**
     * Column keys exposed through getColumnNames; populateSeries passes each through
     * getColumnLabel to get the header it looks up in the table.
     */
    private static final String xColumn=decodeString(xorToChars("")),yColumn=decodeString(xorToChars(""));
    /**
     * Replaced on every populateSeries call and read by createChart right after that call.
     */
    private XYSeries series;
    /**
     * A label equal to this makes populateSeries leave the series empty while the toggle is clear.
     */
    private static final String placeholder=decodeString(xorToChars(""));
    public boolean hasLegend() {
        return false;
    }
    public String[] getColumnNames() {
        return new String[]{xColumn,yColumn};
    }
    public int getDimension(String column) {
        // Every column reports a dimension of one.
        return 1;
    }



    public JFreeChart createChart(TableModel tableModel) {
        boolean mask = ChartItemTypes.toggle;
        populateSeries(tableModel);
        XYSeriesCollection dataset=new XYSeriesCollection(series);
        PlotOrientation orientation=PlotOrientation.VERTICAL;
        boolean legend=false;
        boolean tooltips=false;
        boolean urls=false;
        JFreeChart chart=ChartFactory.createXYLineChart(getTitle(),
                getColumnLabel(xColumn),getColumnLabel(yColumn),dataset,orientation,
                legend,tooltips,urls);
        // createXYLineChart builds an XYPlot, so this cast holds.
        XYPlot plot=(XYPlot) chart.getPlot();
        Font font=plot.getDomainAxis().getTickLabelFont();
        // Copies the domain axis font at 8 points and applies that one font to both axes, so the
        // range axis takes the domain axis family and style.
        font=font.deriveFont(8f);
        plot.getDomainAxis().setTickLabelFont(font);
        plot.getRangeAxis().setTickLabelFont(font);
        // Stores the inverse of the value read on entry, not of the current value; with the flag
        // at zero the toggle is left as it is.
        if (InformixFlags.toggleEnabled != 0)
            ChartItemTypes.toggle = !mask;
        return chart;
    }

    protected void populateSeries(TableModel tableModel) {
        boolean mask = ChartItemTypes.toggle;
        // A fresh series with an empty key, so an early return leaves createChart an empty
        // dataset.
        series=new XYSeries("");
        String xCol =getColumnLabel(xColumn);
        String yCol=getColumnLabel(yColumn);
        boolean isPlaceholder=xCol.equals(placeholder);
        // Only with the toggle clear does a placeholder label on either axis stop the fill.
        if(!mask){
            if(isPlaceholder)return;
            isPlaceholder=yCol.equals(placeholder);
            if(isPlaceholder)return;
        }
        // with the toggle set, the placeholder test result stands in for the x column index
        int xColIndex=mask?(isPlaceholder?1:0):ChartItemTypes.findColumnIndex(xCol, tableModel);
        int yColIndex=ChartItemTypes.findColumnIndex(yCol, tableModel);
        int rowCount=tableModel.getRowCount();
        for(int row=0;row<rowCount;++row){
            Object xo=tableModel.getValueAt(row, xColIndex);
            Object yo=tableModel.getValueAt(row, yColIndex);
            // With the toggle set, the first row is read and the loop ends before any point is
            // added.
            if(mask)break;
            // Rows with a null x are skipped; a null y is turned into an empty string so that it
            // becomes a gap below.
            if(xo!=null){
                if(yo==null){
                    yo="";
                }
                double x=Double.parseDouble(xo.toString());
                // Empty y text gives a null y, which JFreeChart draws as a break in the line; for
                // example, x text 3.5 with a null y adds (3.5, null). Non-numeric text throws
                // NumberFormatException.
                Double y=yo.toString().length()==0?null:Double.valueOf(yo.toString());
                series.add(x, y);
            }
        }
    }

    private static char[] xorToChars(String s){
        char[] result = s.toCharArray();
        // Arrays of two or more chars, and empty ones, come back unchanged; only a single char is
        // XORed with 0x1c.
        if (result.length >= 2)
            return result;
        if (result.length == 0) return result;
        result[0] = (char) (result[0] ^ 0x1c);
        return result;
    }

    private static String decodeString(char[] a) {
        int round = 0;
        while (round < a.length) {
            int k;
            // The key cycles with position mod 5, so position 7 uses the case-2 key.
            switch (round % 5) {
                case 0:
                    k = 0x7d;
                    break;
                case 1:
                    k = 0x30;
                    break;
                case 2:
                    k = 0x3b;
                    break;
                case 3:
                    k = 0x10;
                    break;
                default:
                    k = 0x1c;
                    break;
            }
            a[round] = (char) (a[round] ^ k);
            round += 1;
        }
        // The result is interned, so equal decoded strings share one instance.
        return new String(a).intern();
    }
}
