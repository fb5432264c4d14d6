/*
 * Calls refresh on the editor panel's editor for every change event, with no check of what
 * changed.
 */
package com.alvino.qbuild.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class RefreshOnChangeListener implements ChangeListener {
    private final EditorPanel owner;

    RefreshOnChangeListener(EditorPanel owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        EditorPanel.getEditor(owner)
            .refresh();
    }
}
