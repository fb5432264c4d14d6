/*
 * Toggles a CollapsiblePanel's expanded state when its icon is pressed and queues a refresh.
 */
package com.alvino.explan.ids115.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToggleClickListener extends MouseAdapter {
    private final CollapsiblePanel panel;

    ToggleClickListener(CollapsiblePanel panel) {
        this.panel = panel;
    }

    /**
     * The handler acts on press, not release; while flipState is true, the state is written back
     * unchanged and only the refresh happens.
     */
    public void mousePressed(MouseEvent me) {
        boolean expanded = CollapsiblePanel.isExpanded(panel);
        if (!CollapsiblePanel.flipState) {
            expanded = !expanded;
        }
        CollapsiblePanel.setExpanded(panel, expanded);
        CollapsiblePanel.refresh(panel);
    }
}
