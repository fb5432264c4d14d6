/*
 * Menu action that runs command 1015 on its graph, removing the selected tables and joins from the
 * document and the graph.
 */
package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveSelectionListener implements ActionListener {

    private final QueryGraph owner;

    RemoveSelectionListener(QueryGraph window) {
        this.owner = window;
    }

    public void actionPerformed(ActionEvent e) {
        QueryGraph.executeCommand(owner, 1015);
    }
}
