/*
 * Finds the target offset from a remembered horizontal pixel position. It converts the caret's
 * column to an x coordinate, finds the column nearest that x on the next line, and stores the x
 * back, so a run of down moves keeps one x across shorter lines. This arithmetic runs only when
 * EditorTextArea.buildMode is 0.
 */
package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the caret down one line, or extends the selection down one line, when the caret is not on
 * the last line.
 */
public class NextLineAction implements ActionListener {
    private boolean extendSelection;

    public NextLineAction(boolean extendSelection) {
        this.extendSelection = extendSelection;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        int mode = EditorTextArea.buildMode;
        EditorTextArea textEditor = EditorLookup.findEditor(actionEvent);

        int caret = textEditor.getCaretPosition();
        int currentLine = textEditor.getCaretLine();
        int value = currentLine;

        // Beeps and leaves the caret unchanged when it is already on the last line (getLineCount()
        // - 1).
        if (mode == 0) {
            if (value == textEditor.getLineCount() - 1) {
                textEditor.getToolkit().beep();
                return;
            }
            // getMagicCaretPosition returns the x kept by the last vertical move; -1, tested
            // below, means none is kept.
            value = textEditor.getMagicCaretPosition();
        }

        int magic = value;
        int lineStart = magic;
        int lineOffset = -1;

        if (mode == 0) {
            // no remembered offset: use the caret's offset within the current line
            if (lineStart == lineOffset) {
                magic = textEditor.offsetToX(currentLine, caret - textEditor.getLineStartOffset(currentLine));
            }
            // The target position is the start of the following line plus the span computed for
            // it.
            lineStart = textEditor.getLineStartOffset(currentLine + 1);
            // Example: caret at column 20 at x 160, and a next line only 5 characters long. The
            // caret lands on the column xToOffset picks there, while magic stays 160.
            lineOffset = textEditor.xToOffset(currentLine + 1, magic);
        }

        int newCaret = lineStart + lineOffset;

        // When extending, the anchor stays fixed and only the far end of the selection moves.
        if (this.extendSelection) {
            textEditor.select(textEditor.getMarkPosition(), newCaret);
            if (mode != 0) {
                textEditor.setCaretPosition(newCaret);
            }
        } else {
            textEditor.setCaretPosition(newCaret);
        }

        // Storing magic rather than the new caret's x is what lets a later move regain the
        // original column.
        textEditor.setMagicCaretPosition(magic);
    }
}
