/*
 * Runnable that shows an error dialog over the benchmark dialog, found through the runner's
 * RunBenchmarkListener, saying the run count is not a number.
 */
package com.alvino.tune;

import com.alvino.ifxstudio.util.NarrowOptionPane;

/** Runnable which reports an iteration count that is not a number. */
class NumberFormatErrorUpdater implements Runnable {
    private final BenchmarkRunner runner;

    NumberFormatErrorUpdater(BenchmarkRunner runner) {
        this.runner = runner;
    }

    public void run() {
        NarrowOptionPane.showErrorDialog(RunBenchmarkListener.getOwner(BenchmarkRunner.getListener(runner)),
                "The number of runs is not a number.");
    }
}
