package com.alvino.tune;

/**
 * Runnable which increments the value of the progress bar.
 */
class ProgressIncrementer implements Runnable {
    private final ProgressPanel panel;

    ProgressIncrementer(ProgressPanel panel) {
        this.panel = panel;
    }

    public void run() {
        ProgressPanel.getProgressBar(panel).setValue(ProgressPanel.getProgressBar(panel).getValue() + 1);
    }
}
