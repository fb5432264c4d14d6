/*
 * Forces the editor's explain property on for the length of one run and then puts back whatever
 * value it had.
 */
package com.alvino.explan;

import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.api.text.TextEditor;

/**
 * Runs SQL of an editor with explain on, so that its plan tab opens when the batch ends.
 */
public class ExplainRunner {
    private final QueryManager queryManager;

    public ExplainRunner(QueryManager queryManager) {
        this.queryManager = queryManager;
    }

    /** Runs the statements, or the editor's selection or text if none are given; 0 when nothing ran. */
    public int run(String statements) {
        TextEditor editor = queryManager.getEditor();
        // The previous value, which may be null, is kept so that the finally block restores
        // exactly that value even when execution throws.
        Object enabled = editor.getProperty(ExplainQueryExtension.enabledPropertyKey);
        editor.setProperty(ExplainQueryExtension.enabledPropertyKey, Boolean.TRUE);
        try {
            // Null, empty or whitespace-only text counts as no statements and falls through to the
            // editor action.
            if (statements != null && statements.trim().length() > 0) {
                return queryManager.execute(statements) ? 1 : 0;
            }
            // One action code is used when the editor has a selection and another when it has
            // none; the action's result is returned as it is.
            return queryManager.performAction(editor.getSelectedText() != null ? 12038 : 12037);
        } finally {
            editor.setProperty(ExplainQueryExtension.enabledPropertyKey, enabled);
        }
    }
}
