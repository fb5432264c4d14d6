package com.alvino.tune;

/**
 * Runnable used to refresh the dialog and its panel, and then to attach
 * the panel again.
 */
class TableRefreshRunner implements Runnable {
    private final TableChangeListener listener;

    TableRefreshRunner(TableChangeListener listener) {
        this.listener = listener;
    }

    public void run() {
        TableChangeListener.getHost(listener).refresh();
        TableChangeListener.getHost(listener).panel.refresh();

        TableChangeListener.getHost(listener).attachPanel(TableChangeListener.getHost(listener).panel);
    }
}
