/*
 * Action listener that hands each event, unchanged, to its ExplainToolBar's onSettingsChanged
 * method and keeps no state of its own.
 */
package com.alvino.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FieldActionListener implements ActionListener {
    private final ExplainToolBar toolBar;

    FieldActionListener(ExplainToolBar toolbar) {
        this.toolBar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolBar.onSettingsChanged(e);
    }
}
