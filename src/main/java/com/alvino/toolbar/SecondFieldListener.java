/*
 * Action listener that hands each event to its ExplainToolBar's onHelpRequested method, holding
 * only the toolbar given to it.
 */
package com.alvino.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondFieldListener implements ActionListener {
    private final ExplainToolBar toolBar;

    SecondFieldListener(ExplainToolBar toolbar) {
        this.toolBar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolBar.onHelpRequested(e);
    }
}
