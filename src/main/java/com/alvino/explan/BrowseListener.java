/*
 * Passes each action event on, unchanged, to the panel's browseFile and does nothing else.
 */
package com.alvino.explan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseListener implements ActionListener {
    private final ConnectionLoginPanel panel;

    BrowseListener(ConnectionLoginPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.browseFile(e);
    }
}
