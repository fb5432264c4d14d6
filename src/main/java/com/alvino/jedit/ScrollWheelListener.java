/*
 * Scrolls a JScrollBar from mouse-wheel motion on another component; install connects the two.
 */
package com.alvino.jedit;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

public class ScrollWheelListener implements MouseWheelListener {
JScrollBar scrollBar;

public static void install(JComponent comp, JScrollBar bar) {
    comp.addMouseWheelListener(new ScrollWheelListener(bar));
}

public ScrollWheelListener(JScrollBar bar) {
    scrollBar = bar;
}

/**
 * Called when mouse wheel has been rotated on the registered
 * component; only unit scrolling is handled.
 */
public void mouseWheelMoved(MouseWheelEvent event) {
    JScrollBar scroll = scrollBar;
    int yfactor = 0;
    if (event.getScrollType() != MouseWheelEvent.WHEEL_UNIT_SCROLL) {
        return;
    }
    yfactor = event.getUnitsToScroll();
    // Three units down with a unit increment of 16 moves the value by 48; negative units scroll
    // up, and JScrollBar keeps the value within its range.
    yfactor = yfactor * scroll.getUnitIncrement();

    scroll.setValue(scroll.getValue() + yfactor);

}
}
