package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveSelectionListener implements ActionListener {

    private final EditorWindow owner;

    RemoveSelectionListener(EditorWindow window) {
        this.owner = window;
    }

    public void actionPerformed(ActionEvent e) {
        EditorWindow.executeCommand(owner, 1015);
    }
}
