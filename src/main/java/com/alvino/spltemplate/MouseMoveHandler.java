package com.alvino.spltemplate;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards mouse move events to the owning panel.
 */
class MouseMoveHandler extends MouseMotionAdapter {
    private final ObjectBrowserPanel owner;

    MouseMoveHandler(ObjectBrowserPanel owner) {
        this.owner = owner;
    }

    public void mouseMoved(MouseEvent e) {
        owner.handleMouseMoved(e);
    }
}
