/*
 * Drives the explain extension through a query manager built by PlanFixture. The first test checks
 * the default explain property, the actions the extension adds, history recording, the licence
 * stops and the explain toggle, in an order the licence registration forces. The second calls
 * runPlanForTabs directly and checks the statistics tab it opens, the data the run leaves, and the
 * popup action that brings the tab forward.
 */
package com.alvino.explan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvino.explan.ids115.StatisticsPanel;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.ifxstudio.api.workspace.ExtensionManager;
import com.alvino.jedit.StatementHistory;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.Test;

public class ExplainQueryExtensionTest {
    /** One test: the licence-map registration fails for good once explain is on, so the steps go in this order. */
    @Test
    public void editorActionsHistoryAndTheLicenceGates() throws Exception {
        ExplainQueryExtension extension = new ExplainQueryExtension();
        // The extension is registered before the fixture builds its query manager, so the new
        // editor already carries the explain property at the dialog's default.
        ExtensionManager.registerQueryManagerExtension(extension);
        PlanFixture f = new PlanFixture("extension");
        QueryManager qm = f.queryManager;
        TextEditor editor = qm.getEditor();
        assertEquals(Boolean.valueOf(BaseDialog.enabledByDefault.boolValue()),
                editor.getProperty(ExplainQueryExtension.enabledPropertyKey));
        // Entries 1 to 3 of the first processor's supported actions are the extension's explain,
        // statistics and history actions in that order; entry 0 is not checked.
        assertEquals(Arrays.asList(new Object[] {ExplainQueryExtension.explainAction, ExplainQueryExtension.explainStatsAction,
                ExplainQueryExtension.explainHistoryAction}),
                Arrays.asList(editor.getActionProcessors()[0].getSupportedActions()).subList(1, 4));

        // history of executed statements (type 2 here), explain off
        int entries = StatementHistory.getEntries().size();
        editor.setText("select 1");
        // With explain off, running the text adds exactly one history entry.
        assertEquals(1, qm.performAction(12037));
        assertEquals(entries + 1, StatementHistory.getEntries().size());

        // tune and history stop at the licence check, opening no window
        int windows = Window.getWindows().length;
        assertEquals(1, qm.performAction(ExplainQueryExtension.explainStatsCode));
        assertEquals(1, qm.performAction(ExplainQueryExtension.explainHistoryCode));
        // The window count is the same as before, so neither action opened a dialog.
        assertEquals(windows, Window.getWindows().length);

        // toggle explain on: the batch start stops at the licence-map registration, and nothing is recorded after it
        assertEquals(1, qm.performAction(ExplainQueryExtension.explainActionCode));
        assertEquals(Boolean.TRUE, editor.getProperty(ExplainQueryExtension.enabledPropertyKey));
        assertEquals(1, qm.performAction(12037));
        // No state is stored on the manager under the extension, and the history count is
        // unchanged.
        assertNull(qm.getProperty(extension));
        assertEquals(entries + 1, StatementHistory.getEntries().size());
        // openPlanTab still adds one result tab after the registration failed.
        ExplainQueryExtension.openPlanTab(qm);
        assertEquals(1, qm.getResultTabs().getTabCount());
        // A second toggle turns the property back to FALSE.
        assertEquals(1, qm.performAction(ExplainQueryExtension.explainActionCode));
        assertEquals(Boolean.FALSE, editor.getProperty(ExplainQueryExtension.enabledPropertyKey));
    }

    /** Behind openPlanTab's licence-map registration: a newer server's plan tab runs the text, then shows its queries. */
    @Test
    public void statisticsTabRunsTheEditorTextAndJoinsTheQueryManager() throws Exception {
        PlanFixture f = new PlanFixture("statstab");
        QueryManager qm = f.queryManager;
        f.accessor.executeImmediate("create table hits (id int)");
        qm.getEditor().setText("insert into hits values (1); select * from hits");
        // runPlanForTabs returns true and selects a StatisticsPanel in the result tabs.
        assertTrue(ExplainQueryExtension.runPlanForTabs(qm, qm.getResultTabs()));
        assertTrue(qm.getResultTabs().getSelectedComponent() instanceof StatisticsPanel);
        // the insert ran once, with the text: the tab runs only the query again
        ResultSet rs = f.accessor.executeResults("select count(*) from hits");
        rs.next();
        assertEquals(1, rs.getInt(1));
        // the graph's action, added to the editor by the tab, is in the editor's popup and brings the tab to the front
        StatisticsPanel tab = (StatisticsPanel) qm.getResultTabs().getSelectedComponent();
        // Another tab is selected first, so the click has to bring the statistics tab back.
        qm.getResultTabs().setSelectedIndex(0);
        // The frame is shown so the popup can become visible, and finally disposes of it even if
        // an assertion fails.
        JFrame frame = f.show(800);
        try {
            JComponent area = qm.getEditor().getComponent();
            // A right-button press with the popup-trigger flag set opens the component's popup
            // menu.
            area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true,
                    MouseEvent.BUTTON3));
            JPopupMenu popup = area.getComponentPopupMenu();
            assertTrue(popup.isVisible());
            ((JMenuItem) popup.getComponent(popup.getComponentCount() - 1)).doClick();
            assertSame(tab, qm.getResultTabs().getSelectedComponent());
        } finally {
            frame.dispose();
        }
    }
}
