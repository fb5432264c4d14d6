/*
 * Action listener that hands each event to its ExplainToolBar's onNextAction method and keeps no
 * state of its own.
 */
package com.alvino.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextListener implements ActionListener {
    private final ExplainToolBar toolBar;

    NextListener(ExplainToolBar toolbar) {
        this.toolBar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolBar.onNextAction(e);
    }
}
