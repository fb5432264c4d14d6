package com.alvino.tune;

/**
 * Runnable task used to set the initial focus of the dialog after a short delay.
 */
class FocusRequester implements Runnable {
    private final ConfirmDialog dialog;

    FocusRequester(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException ignore) {
        }

//      Set the initial focus.

        dialog.initialFocus.requestFocus();
    }
}
