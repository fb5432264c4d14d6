/*
 * Runnable that shows a status message on the panel and sets its progress bar to the fixed value
 * 50.
 */
package com.alvino.tune;

class ProgressUpdateTask implements Runnable {
    private final BenchmarkPanel owner;
    private final String message;

    ProgressUpdateTask(BenchmarkPanel panel, String text) {
        this.owner = panel;
        this.message = text;
    }

    @Override
	public void run() {
        BenchmarkPanel.getStatusField(this.owner).setText(this.message);
        BenchmarkPanel.getProgressBar(this.owner).setValue(50);
    }

}
