package com.alvino.tune;

/**
 * Runnable used to set the range of the progress bar.
 */
class ProgressRangeSetter implements Runnable {
    private final int maximum;

    private final ProgressPanel progressBar;

    ProgressRangeSetter(ProgressPanel progressBar, int maximum) {
        this.progressBar = progressBar;
        this.maximum = maximum;
    }

    public void run() {
        ProgressPanel.getProgressBar(progressBar).setMinimum(0);
        ProgressPanel.getProgressBar(progressBar).setMaximum(maximum);
    }
}
