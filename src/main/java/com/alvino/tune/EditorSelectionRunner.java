package com.alvino.tune;

import com.alvino.ifxstudio.api.text.TextEditor;

/**
 * Runnable which focuses the editor and selects the character at the given offset.
 */
class EditorSelectionRunner implements Runnable {
    private final TextEditor editor;

    private final int offset;

    EditorSelectionRunner(TextEditor editor, int offset) {
        this.editor = editor;
        this.offset = offset;
    }

    public void run() {
        editor.getComponent().requestFocus();

        editor.select(offset, offset + 1);
    }
}
