/*
 * Passes each action event on, unchanged, to the panel's onTypeChanged; it holds no state except
 * the panel.
 */
package com.alvino.explan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboListener implements ActionListener {
    private final ConnectionLoginPanel panel;

    ComboListener(ConnectionLoginPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onTypeChanged(e);
    }
}
