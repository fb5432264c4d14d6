/*
 * Looks up a command by name in two action maps and calls the action directly with an event built
 * for it.
 */
package com.alvino.explan;

import com.alvino.ifxstudio.api.sqleditor.QueryManager;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Carries out an editor command by name: the action of that name in the action
 * map of the query manager's editor, else of the query manager itself.
 */
public class CommandExecutor {
    private final QueryManager queryManager;

    public CommandExecutor(QueryManager queryManager) {
        this.queryManager = queryManager;
    }

    public void execute(String command) throws Exception {
        JComponent editor = queryManager.getEditor().getComponent();
        Action action = editor.getActionMap().get(command);
        JComponent source = editor;
        // The editor's map wins; the query manager's map is tried only when the editor has no
        // action of that name.
        if (action == null) {
            action = queryManager.getActionMap().get(command);
            source = queryManager;
        }
        // A missing or disabled action throws an Exception whose message is the command name, so
        // the caller can tell which command failed.
        if (action == null || !action.isEnabled()) {
            throw new Exception(command);
        }
        // The event's source is the component whose map held the action, and its command string is
        // the name.
        action.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
    }
}
