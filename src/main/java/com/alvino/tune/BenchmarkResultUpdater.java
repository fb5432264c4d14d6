/*
 * Rebuilds the owner dialog's results table from timing arrays indexed by statement, reaching the
 * dialog through the runner's RunBenchmarkListener. min and max must be at least as long as total,
 * and iterations is the number of runs each total covers.
 */
package com.alvino.tune;

import com.alvino.ifxstudio.api.sqleditor.QueryManager;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

/** Runnable which shows the times and row counts of a benchmark, one row per statement. */
class BenchmarkResultUpdater implements Runnable {
    private final BenchmarkRunner runner;
    private final long[] max;
    private final long[] min;
    private final long[] total;
    private final QueryManager manager;
    private final long iterations;
    private final ArrayList rowCounts;

    BenchmarkResultUpdater(BenchmarkRunner runner, long[] max, long[] min, long[] total, QueryManager manager,
            long iterations, ArrayList rowCounts) {
        this.runner = runner;
        this.max = max;
        this.min = min;
        this.total = total;
        this.manager = manager;
        this.iterations = iterations;
        this.rowCounts = rowCounts;
    }

    public void run() {
        DefaultTableModel results = RunBenchmarkListener.getOwner(BenchmarkRunner.getListener(runner)).results;
        // Clearing first means each update replaces the previous rows instead of adding to them.
        results.setRowCount(0);
        for (int i = 0; i < total.length; i++) {
            // The average is total divided by iterations in integer arithmetic, or 0 when
            // iterations is 0; e.g. a total of 1050 over 4 runs gives 262. Row counts are read one
            // place ahead, so statement i shows rowCounts[i+1], and a missing entry shows as
            // empty.
            results.addRow(new Object[] { Integer.valueOf(i + 1), Long.valueOf(min[i]), Long.valueOf(max[i]),
                    Long.valueOf(iterations == 0 ? 0 : total[i] / iterations), Long.valueOf(total[i]),
                    i + 1 < rowCounts.size() ? rowCounts.get(i + 1) : null });
        }
    }
}
