/*
 * Holds the template text and ends the owning dialog: the primary action closes it with the
 * current text, the secondary action with null.
 */
package com.alvino.spltemplate;

import java.awt.event.ActionEvent;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * The text of the template window: OK takes it, Cancel takes nothing.
 */
class TemplateTextArea extends JTextArea {
    private final TemplateDialog owner;

    TemplateTextArea(TemplateDialog owner) {
        super(12, 50);
        this.owner = owner;
    }

    /** Puts the caret at the line and column and shows it. */
    void scrollTo(int line, int column) {
        try {
            // Lines count from 0. A line outside the text makes getLineStartOffset throw, and the
            // caret then goes to the start.
            setCaretPosition(getLineStartOffset(line) + column);
            scrollRectToVisible(modelToView(getCaretPosition()));
        } catch (BadLocationException e) {
            setCaretPosition(0);
        }
    }

    void handlePrimaryAction(ActionEvent e) {
        // The full current text becomes the dialog's result, edits included.
        owner.close(getText());
    }

    void handleSecondaryAction(ActionEvent e) {
        owner.close(null);
    }
}
