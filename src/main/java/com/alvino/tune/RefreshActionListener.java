/*
 * Calls refresh on its BenchmarkPanel for every action event, whatever the source or command of
 * that event.
 */
package com.alvino.tune;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener which refreshes the benchmark panel.
 */
class RefreshActionListener implements ActionListener {
    private final BenchmarkPanel owner;

    RefreshActionListener(BenchmarkPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.refresh();
    }
}
