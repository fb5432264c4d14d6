package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArrangeTablesListener implements ActionListener {

    private final EditorWindow owner;

    ArrangeTablesListener(EditorWindow window) {
        this.owner = window;
    }

    public void actionPerformed(ActionEvent e) {
        EditorWindow.executeCommand(owner, 1018);
    }
}
