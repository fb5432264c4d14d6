/*
 * Mouse listener that passes press and release events unchanged to its VersionsPanel; other mouse
 * events keep MouseAdapter's empty defaults.
 */
package com.alvino.tune.sqlversions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter
{
    private VersionsPanel panel;

    MouseHandler(final VersionsPanel panel) {
        this.panel = panel;
    }

    @Override
	public void mousePressed(final MouseEvent mouseEvent) {
        this.panel.handlePressed(mouseEvent);
    }

    @Override
	public void mouseReleased(final MouseEvent mouseEvent) {
        this.panel.handleReleased(mouseEvent);
    }
}
