package com.alvino.chart.control;

/** Where the values that a comparator orders come from. */
interface ColumnSource {
}
