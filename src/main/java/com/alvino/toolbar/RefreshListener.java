/*
 * Action listener that hands each event to its ExplainToolBar's onRefreshAction method, holding
 * only the toolbar given to it.
 */
package com.alvino.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
    private final ExplainToolBar toolBar;

    RefreshListener(ExplainToolBar toolbar) {
        this.toolBar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolBar.onRefreshAction(e);
    }
}
