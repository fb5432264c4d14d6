/*
 * Action listener that hands each event to its ExplainToolBar's onPreviousAction method, holding
 * only the toolbar given to it.
 */
package com.alvino.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousListener implements ActionListener {
    private final ExplainToolBar toolBar;

    PreviousListener(ExplainToolBar toolbar) {
        this.toolBar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolBar.onPreviousAction(e);
    }
}
