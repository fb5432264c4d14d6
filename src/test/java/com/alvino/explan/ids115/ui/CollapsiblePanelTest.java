/*
 * Checks that CollapsiblePanel's text area starts with the title on its own line, that the panel
 * opens collapsed with only the summary label visible, and that pressing the icon label switches
 * to the full text.
 */
package com.alvino.explan.ids115.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CollapsiblePanelTest {
    @Test
    public void messageIsFormattedAndTheIconTogglesSummaryAndFullText() throws Exception {
        CollapsiblePanel panel = new CollapsiblePanel();
        panel.setMessage("Plan", "select a from t where b = 1");
        assertTrue(CollapsiblePanel.getTextArea(panel).getText().startsWith("Plan\n"));
        // An empty task run with invokeAndWait returns only after every event queued before it has
        // run, so any pending visibility changes have taken effect before the asserts.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        JLabel summary = CollapsiblePanel.getSummaryLabel(panel);
        assertTrue(summary.isVisible());
        assertFalse(CollapsiblePanel.getTextArea(panel).isVisible());
        JLabel icon = CollapsiblePanel.getIconLabel(panel);
        // A single press at point (1, 1) inside the icon label is enough to expand the panel.
        icon.dispatchEvent(new MouseEvent(icon, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertFalse(summary.isVisible());
        assertTrue(CollapsiblePanel.getTextArea(panel).isVisible());
    }
}
