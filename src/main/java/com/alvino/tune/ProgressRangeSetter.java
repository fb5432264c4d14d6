package com.alvino.tune;

/**
 * Runnable used to set the range of the progress bar.
 */
class ProgressRangeSetter implements Runnable {
    private final int maximum;

    private final ProgressPanel panel;

    ProgressRangeSetter(ProgressPanel panel, int maximum) {
        this.panel = panel;
        this.maximum = maximum;
    }

    public void run() {
        ProgressPanel.getProgressBar(panel).setMinimum(0);
        ProgressPanel.getProgressBar(panel).setMaximum(maximum);
    }
}
