package com.alvino.tune.sqlversions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseHandler extends MouseAdapter
{
    private VersionsPanel handler;

    MouseHandler(final VersionsPanel handler) {
        this.handler = handler;
    }

    @Override
	public void mousePressed(final MouseEvent mouseEvent) {
        this.handler.handlePressed(mouseEvent);
    }

    @Override
	public void mouseReleased(final MouseEvent mouseEvent) {
        this.handler.handleReleased(mouseEvent);
    }
}
