package com.alvino.tune;

/**
 * Runnable which increments the value of the progress bar.
 */
class ProgressIncrementer implements Runnable {
    private final ProgressPanel progressBar;

    ProgressIncrementer(ProgressPanel progressBar) {
        this.progressBar = progressBar;
    }

    public void run() {
        ProgressPanel.getProgressBar(progressBar).setValue(ProgressPanel.getProgressBar(progressBar).getValue() + 1);
    }
}
