/*
 * Forwards each action event from the copy button straight to the owning toolbar's onCopy handler,
 * keeping no state of its own.
 */
package com.alvino.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyListener implements ActionListener {
    private final ExplainToolBar toolBar;

    CopyListener(ExplainToolBar toolbar) {
        this.toolBar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolBar.onCopy(e);
    }
}
