/*
 * Passes each action event on, unchanged, to the panel's editProfile and does nothing more.
 */
package com.alvino.explan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener {
    private final ConnectionLoginPanel panel;

    EditListener(ConnectionLoginPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.editProfile(e);
    }
}
