/*
 * A lone static int field, zero until some code assigns it.
 */
package com.alvino.chart.reports.wizard;

/** Flag holder left by the build; its flag is never set. */
class ChartFlags {
    static int flag;
}
