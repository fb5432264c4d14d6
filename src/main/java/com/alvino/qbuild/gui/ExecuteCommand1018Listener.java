package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExecuteCommand1018Listener implements ActionListener {

    private final EditorWindow owner;

    ExecuteCommand1018Listener(EditorWindow window) {
        this.owner = window;
    }

    public void actionPerformed(ActionEvent e) {
        EditorWindow.executeCommand(owner, 1018);
    }
}
