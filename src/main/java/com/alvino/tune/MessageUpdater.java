/*
 * Runnable that sets the progress panel's label to the message given at construction, reaching the
 * label through ProgressPanel.getLabel.
 */
package com.alvino.tune;

/** Runnable which sets the message of the progress panel. */
class MessageUpdater implements Runnable {
    private final ProgressPanel panel;
    private final String message;

    MessageUpdater(ProgressPanel panel, String message) {
        this.panel = panel;
        this.message = message;
    }

    public void run() {
        ProgressPanel.getLabel(panel).setText(message);
    }
}
