/*
 * Passes resize events of the watched component on to the ProjectSplitPanel's handleResize, once
 * for each resize event. Shown, moved and hidden events are ignored and leave the panel untouched.
 */
package com.alvino.projectfolders.gui;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class PanelResizeListener implements ComponentListener {

    private final ProjectSplitPanel panel;

    PanelResizeListener(ProjectSplitPanel panel) {
        this.panel = panel;
    }

    public void componentShown(ComponentEvent componentEvent) {
        // nothing to do
    }

    public void componentResized(ComponentEvent componentEvent) {
        panel.handleResize();
    }

    public void componentMoved(ComponentEvent componentEvent) {
        // nothing to do
    }

    public void componentHidden(ComponentEvent componentEvent) {
        // nothing to do
    }
}
