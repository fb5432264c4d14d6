/*
 * Applies a CollapsiblePanel's expanded state to its components on the event dispatch thread;
 * CollapsiblePanel.scheduleRefresh queues it.
 */
package com.alvino.explan.ids115.ui;

import com.alvino.semantic.informix.InformixFlags;

import javax.swing.JTextArea;

class RefreshTask implements Runnable {
    private final CollapsiblePanel panel;

    RefreshTask(CollapsiblePanel panel) {
        this.panel = panel;
    }

    /**
     * With flipState false, expanded true shows the label, hides the text area and sets the
     * expanded icon, and expanded false does the reverse with the collapsed icon. With flipState
     * true, both components follow expanded and the icon is always the collapsed one. While
     * debugMode is nonzero, each run inverts flipState for every panel.
     */
    public void run() {
        boolean flipped = CollapsiblePanel.flipState;
        CollapsiblePanel.getSummaryLabel(panel).setVisible(CollapsiblePanel.isExpanded(panel));
        JTextArea textArea = CollapsiblePanel.getTextArea(panel);
        boolean textVisible = CollapsiblePanel.isExpanded(panel);
        if (!flipped) {
            textVisible = !textVisible;
        }
        textArea.setVisible(textVisible);
        CollapsiblePanel.getIconLabel(panel).setIcon(null);
        if (!flipped) {
            if (CollapsiblePanel.isExpanded(panel)) {
                CollapsiblePanel.getIconLabel(panel).setIcon(CollapsiblePanel.getExpandedIcon());
                if (flipped) {
                    CollapsiblePanel.getIconLabel(panel).setIcon(CollapsiblePanel.getCollapsedIcon());
                }
            } else {
                CollapsiblePanel.getIconLabel(panel).setIcon(CollapsiblePanel.getCollapsedIcon());
            }
        } else {
            CollapsiblePanel.getIconLabel(panel).setIcon(CollapsiblePanel.getCollapsedIcon());
        }
        panel.repaint();
        if (InformixFlags.debugMode != 0) {
            CollapsiblePanel.flipState = !flipped;
        }
    }
}
