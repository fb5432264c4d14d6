/*
 * Reaches the run button through the runner's RunBenchmarkListener, then restores the owner
 * dialog's idle icon and enables the button so another run can start.
 */
package com.alvino.tune;

import javax.swing.JButton;

/** Runnable which gives the run button back its idle icon and enables it. */
class BenchmarkFinishedUpdater implements Runnable {
    private final BenchmarkRunner runner;

    BenchmarkFinishedUpdater(BenchmarkRunner runner) {
        this.runner = runner;
    }

    public void run() {
        RunBenchmarkListener listener = BenchmarkRunner.getListener(runner);
        JButton button = RunBenchmarkListener.getToggleButton(listener);
        button.setIcon(RunBenchmarkListener.getOwner(listener).idleIcon.getIcon());
        button.setEnabled(true);
    }
}
