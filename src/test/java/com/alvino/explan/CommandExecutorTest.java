/*
 * Runs commands and explain runs against a query manager from PlanFixture. The command test puts a
 * recording action into the editor's action map and expects execute to call it with the name as
 * its action command, and an unknown name to throw. The runner test checks which text each run
 * executes and that the explain property ends as it began.
 */
package com.alvino.explan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.event.ActionEvent;
import java.sql.ResultSet;

import javax.swing.AbstractAction;

import org.junit.Test;

public class CommandExecutorTest {
    @Test
    public void commandRunsTheEditorActionOfThatName() throws Exception {
        PlanFixture f = new PlanFixture("command");
        // A one-element array lets the anonymous action report the command it received.
        final String[] done = new String[1];
        f.queryManager.getEditor().getComponent().getActionMap().put("save", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                done[0] = e.getActionCommand();
            }
        });
        new CommandExecutor(f.queryManager).execute("save");
        assertEquals("save", done[0]);
        try {
            new CommandExecutor(f.queryManager).execute("no such command");
            fail();
        } catch (Exception expected) {
        }
    }

    @Test
    public void explainRunnerRunsTheEditorTextWithExplainOn() throws Exception {
        PlanFixture f = new PlanFixture("runner");
        f.accessor.executeImmediate("create table runs (id int)");
        Object enabled = f.queryManager.getEditor().getProperty(ExplainQueryExtension.enabledPropertyKey);
        f.queryManager.getEditor().setText("insert into runs values (1); insert into runs values (2)");
        // An empty argument runs the editor's text, inserting 1 and 2; a statement argument runs
        // that statement instead, deleting 1, so the sum left is 2.
        assertEquals(1, new ExplainRunner(f.queryManager).run(""));
        assertEquals(1, new ExplainRunner(f.queryManager).run("delete from runs where id = 1"));
        ResultSet rs = f.accessor.executeResults("select sum(id) from runs");
        rs.next();
        assertEquals(2, rs.getInt(1));
        // The explain property is back at the value it had before the runs.
        assertEquals(enabled, f.queryManager.getEditor().getProperty(ExplainQueryExtension.enabledPropertyKey));
    }
}
