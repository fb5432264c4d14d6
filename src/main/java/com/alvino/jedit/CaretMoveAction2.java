package com.alvino.jedit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the caret down one line, or extends the selection down one line, when the caret is not on
 * the last line.
 */
public class CaretMoveAction2 implements ActionListener {
    private boolean extendSelection;

    public CaretMoveAction2(boolean extendSelection) {
        this.extendSelection = extendSelection;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        int mode = EditorTextArea.buildMode;
        EditorTextArea textEditor = EditorLookup.findEditor(actionEvent);

        int textLength = textEditor.getLength();
        int currentLine = textEditor.getCaretLine();
        int currentPos = currentLine;

        // Beeps and leaves the caret unchanged when it is already on the last line (getLineCount()
        // - 1).
        if (mode == 0) {
            if (currentPos == textEditor.getLineCount() - 1) {
                textEditor.getToolkit().beep();
                return;
            }
            currentPos = textEditor.getNextLine();
        }

        int newCurrentLine = currentPos;
        int lineStart = newCurrentLine;
        int currentLength = -1;

        if (mode == 0) {
            // no remembered offset: use the caret's offset within the current line
            if (lineStart == currentLength) {
                newCurrentLine = textEditor.getOffset(currentLine, textLength - textEditor.getLineStart(currentLine));
            }
            // The target position is the start of the following line plus the span computed for
            // it.
            lineStart = textEditor.getLineStart(currentLine + 1);
            currentLength = textEditor.getSpan(currentLine + 1, newCurrentLine);
        }

        int newCurrentLine2 = lineStart + currentLength;

        // When extending, the anchor stays fixed and only the far end of the selection moves.
        if (this.extendSelection) {
            textEditor.selectRange(textEditor.getAnchor(), newCurrentLine2);
            if (mode != 0) {
                textEditor.setCaretLine(newCurrentLine2);
            }
        } else {
            textEditor.setCaretLine(newCurrentLine2);
        }

        textEditor.setCaretOffset(newCurrentLine);
    }
}
