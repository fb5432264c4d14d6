/*
 * Forwards an action to QueryGraph.executeCommand with command code 1018, on the graph given at
 * construction.
 */
package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArrangeTablesListener implements ActionListener {

    private final QueryGraph owner;

    ArrangeTablesListener(QueryGraph window) {
        this.owner = window;
    }

    public void actionPerformed(ActionEvent e) {
        QueryGraph.executeCommand(owner, 1018);
    }
}
