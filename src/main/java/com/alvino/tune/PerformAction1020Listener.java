/*
 * Forwards every action event to the host BaseDialog as action code 1020 and ignores the event's
 * own details.
 */
package com.alvino.tune;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener which forwards action 1020 to the parent.
 */
class PerformAction1020Listener implements ActionListener {
    private final BaseDialog host;

    PerformAction1020Listener(BaseDialog host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        host.performAction(1020);
    }
}
