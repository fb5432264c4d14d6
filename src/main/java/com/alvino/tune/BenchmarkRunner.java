package com.alvino.tune;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.ParsedStatement;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * Runnable that executes a batched benchmark.
 */
class BenchmarkRunner implements Runnable {
    private final RunBenchmarkListener listener;

    BenchmarkRunner(RunBenchmarkListener listener) {
        this.listener = listener;
    }

    public void run() {
        QueryManager manager = RunBenchmarkListener.getControl(listener).getQueryManager();

//      Stop unless the editor check passes.

        if (!BaseDialog.skipChecks) {
            if (!BaseDialog.checkEditor(manager.getEditor(),
                    RunBenchmarkListener.getOwner(listener).getTextToCheck())) {
                return;
            }

//          Update the run button icon.

            SwingUtilities.invokeLater(new IconUpdater(this));

            manager = RunBenchmarkListener.getControl(listener).getQueryManager();
        }

        DatabaseAccessor accessor = manager.getAccessor();

        try {
            long iterations = RunBenchmarkListener.getSpinField(listener).getValue();
            ParsedStatement[] statements = accessor.splitBatch(RunBenchmarkListener
                    .getControl(listener).getText());
            long[] maxTimes = new long[statements.length];
            long[] minTimes = new long[statements.length];
            long[] totalTimes = new long[statements.length];
            ArrayList rowCounts = new ArrayList();

            rowCounts.add(new Integer(0));

//          Run the batched execution and build corresponding statistics.

            for (int index = 0; !BaseDialog.skipChecks &&
                        index < statements.length &&
                            !RunBenchmarkListener.getOwner(listener).isCancelled(); index++) {
                maxTimes[index] = 0;
                minTimes[index] = Long.MAX_VALUE;
                totalTimes[index] = 0;

                ParsedStatement currentStatement = statements[index];

                for (int runCount = 0; runCount < iterations; runCount++) {
//                  Stop when the dialog has been cancelled.

                    boolean cancelFlag = RunBenchmarkListener.getOwner(listener).isCancelled();

                    if (!cancelFlag) {
//                      Query the current time value and execute the statement.
//                      The current time is again queried after execution and
//                      the difference is used to update the benchmark results.

                        long startTime = new Date().getTime();
                        ResultSet rs = accessor.executeResults(currentStatement);
                        long elapsed = new Date().getTime() - startTime;

                        maxTimes[index] = Math.max(maxTimes[index], elapsed);
                        minTimes[index] = Math.min(minTimes[index], elapsed);
                        totalTimes[index] += elapsed;

                        try {
                            if (runCount == 0) {
//                              Record the row count of the first run.

                                int rows = 0;
                                while (rs.next()) rows++;
                                rowCounts.add(new Integer(rows));
                            }
                        } finally {
                            rs.close();
                        }
                    } else break;
                }
            }

//          Read the cancel flag once more before posting the results.

            final boolean requestCancelled = RunBenchmarkListener.getOwner(listener).isCancelled();

            if (!requestCancelled) {
                SwingUtilities.invokeLater(new BenchmarkResultUpdater(this, maxTimes,
                        minTimes, totalTimes, manager,
                        iterations, rowCounts));
            }
        } catch (NumberFormatException e) {
            SwingUtilities.invokeLater(new NumberFormatErrorUpdater(this));
        } catch (SQLException e) {
            SwingUtilities.invokeLater(new SqlErrorDialogTask(this, e));
        }

//      Signal that the benchmark has finished.

        SwingUtilities.invokeLater(new BenchmarkFinishedUpdater(this));
    }

    static RunBenchmarkListener getListener(BenchmarkRunner runner) {
        return runner.listener;
    }
}
