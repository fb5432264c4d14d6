/*
 * Serves the three explain action codes for one editor. It lists the actions, answers whether a
 * code is supported and enabled, and performs it: the explain code flips the editor's explain
 * property, the stats code tunes the query, and the history code opens the history dialog for the
 * query manager's accessor. The popup listener methods do nothing.
 */
package com.alvino.explan;

import com.alvino.ifxstudio.api.action.ActionPool;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.action.StudioActionEvent;
import com.alvino.ifxstudio.api.action.StudioActionProcessor;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.jedit.LicensedDialogAction;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The explain actions of an SQL editor: explain on or off for the editor,
 * tune the query, show the history of executed statements.
 */
class EditorListener implements StudioActionProcessor, PopupMenuListener {
    private final ExplainQueryExtension extension;
    private final QueryManager queryManager;
    private final TextEditor editor;
    private StudioAction[] supportedActions;

    EditorListener(ExplainQueryExtension extension, QueryManager queryManager, TextEditor editor) {
        this.extension = extension;
        this.queryManager = queryManager;
        this.editor = editor;
    }

    public StudioAction[] getSupportedActions() {
        // Built on the first call and reused afterwards; a separator comes before the three
        // explain actions.
        if (supportedActions == null) {
            supportedActions = new StudioAction[] {ActionPool.separator, ExplainQueryExtension.explainAction,
                    ExplainQueryExtension.explainStatsAction, ExplainQueryExtension.explainHistoryAction};
        }
        return supportedActions;
    }

    public int performAction(StudioActionEvent e) {
        int code = e.getActionCode();
        if (code == ExplainQueryExtension.explainActionCode) {
            // The property may be unset: null counts as off, so the first toggle turns explain on,
            // and after that TRUE becomes FALSE and FALSE becomes TRUE.
            Boolean enabled = (Boolean) editor.getProperty(ExplainQueryExtension.enabledPropertyKey);
            editor.setProperty(ExplainQueryExtension.enabledPropertyKey,
                    Boolean.valueOf(enabled == null || !enabled.booleanValue()));
            return 1;
        }
        if (code == ExplainQueryExtension.explainStatsCode) {
            ExplainQueryExtension.tuneQuery(queryManager);
            return 1;
        }
        if (code == ExplainQueryExtension.explainHistoryCode) {
            LicensedDialogAction.getInstance().showFor(null, queryManager.getAccessor());
            return 1;
        }
        return 0;
    }

    /**
     * Must list the same codes that performAction handles; a code listed here but not handled
     * there would be reported as supported yet return 0.
     */
    public boolean isActionSupported(int code) {
        return code == ExplainQueryExtension.explainActionCode || code == ExplainQueryExtension.explainStatsCode
                || code == ExplainQueryExtension.explainHistoryCode;
    }

    /**
     * Every supported code is always enabled; no editor or connection state is checked.
     */
    public boolean isActionEnabled(int code) {
        return isActionSupported(code);
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
