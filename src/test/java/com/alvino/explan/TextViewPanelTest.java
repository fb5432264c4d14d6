/*
 * Checks that TextViewPanel shows its text unchanged in a read-only component with the caret at
 * offset 0, inside a scroll pane that is the panel's first child.
 */
package com.alvino.explan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class TextViewPanelTest {
    @Test
    public void showsTheTextReadOnlyFromItsStart() {
        TextViewPanel panel = new TextViewPanel("QUERY:\n------\nselect 1");
        // The chain of casts expects the scroll pane as child 0 and the text component as its
        // viewport view, so any other layout fails here with a ClassCastException.
        JTextComponent text = (JTextComponent) ((JScrollPane) panel.getComponent(0)).getViewport().getView();
        assertEquals("QUERY:\n------\nselect 1", text.getText());
        assertFalse(text.isEditable());
        assertEquals(0, text.getCaretPosition());
    }
}
