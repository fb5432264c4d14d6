package com.alvino.tune;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener which forwards action 1012 to the parent dialog.
 */
class PerformAction1012Listener implements ActionListener {
    private final BaseDialog host;

    PerformAction1012Listener(BaseDialog host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        host.performAction(1012);
    }
}
