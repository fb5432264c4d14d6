package com.alvino.explan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.ifxstudio.api.workspace.ExtensionManager;
import com.alvino.jedit.ProjectSettings;

import java.awt.Window;
import java.util.Arrays;

import org.junit.Test;

public class ExplainQueryExtensionTest {
    /** One test: the licence-map registration fails for good once explain is on, so the steps go in this order. */
    @Test
    public void editorActionsHistoryAndTheLicenceGates() throws Exception {
        ExplainQueryExtension extension = new ExplainQueryExtension();
        ExtensionManager.registerQueryManagerExtension(extension);
        PlanFixture f = new PlanFixture("extension");
        QueryManager qm = f.queryManager;
        TextEditor editor = qm.getEditor();
        assertEquals(Boolean.valueOf(BaseDialog.enabledByDefault.boolValue()),
                editor.getProperty(ExplainQueryExtension.enabledPropertyKey));
        assertEquals(Arrays.asList(new Object[] {ExplainQueryExtension.explainAction, ExplainQueryExtension.explainStatsAction,
                ExplainQueryExtension.explainHistoryAction}),
                Arrays.asList(editor.getActionProcessors()[0].getSupportedActions()).subList(1, 4));

        // history of executed statements (type 2 here), explain off
        int entries = ProjectSettings.getEntries().size();
        editor.setText("select 1");
        assertEquals(1, qm.performAction(12037));
        assertEquals(entries + 1, ProjectSettings.getEntries().size());

        // tune and history stop at the licence check, opening no window
        int windows = Window.getWindows().length;
        assertEquals(1, qm.performAction(ExplainQueryExtension.explainStatsCode));
        assertEquals(1, qm.performAction(ExplainQueryExtension.explainHistoryCode));
        assertEquals(windows, Window.getWindows().length);

        // toggle explain on: the batch start stops at the licence-map registration, and nothing is recorded after it
        assertEquals(1, qm.performAction(ExplainQueryExtension.explainActionCode));
        assertEquals(Boolean.TRUE, editor.getProperty(ExplainQueryExtension.enabledPropertyKey));
        assertEquals(1, qm.performAction(12037));
        assertNull(qm.getProperty(extension));
        assertEquals(entries + 1, ProjectSettings.getEntries().size());
        ExplainQueryExtension.openPlanTab(qm);
        assertEquals(1, qm.getResultTabs().getTabCount());
        assertEquals(1, qm.performAction(ExplainQueryExtension.explainActionCode));
        assertEquals(Boolean.FALSE, editor.getProperty(ExplainQueryExtension.enabledPropertyKey));
    }
}
