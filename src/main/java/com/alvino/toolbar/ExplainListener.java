/*
 * Action listener that forwards every event to its toolbar's performExplainAction, passing the
 * code held in ExplainToolBar's static actionCode field.
 */
package com.alvino.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExplainListener implements ActionListener {
    private final ExplainToolBar toolBar;

    ExplainListener(ExplainToolBar toolbar) {
        this.toolBar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolBar.performExplainAction(ExplainToolBar.actionCode);
    }
}
