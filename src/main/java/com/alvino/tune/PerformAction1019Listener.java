/*
 * Refreshes the host's controller and then runs action 1019 on the host. A failing refresh is
 * printed and swallowed, so action 1019 still runs.
 */
package com.alvino.tune;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener which refreshes and performs action 1019 on the parent dialog.
 */
class PerformAction1019Listener implements ActionListener {
    private final BaseDialog host;

    PerformAction1019Listener(BaseDialog host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            BaseDialog.getController(host).refresh();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        host.performAction(1019);
    }
}
