/*
 * Runs a SQL script through StatisticsPanel against a prepared database and checks the plan items
 * it builds, the tree it fills, how it registers with the editor, and the split layout once the
 * panel is on screen. The same panel is displayed twice, first with the flag false and then true,
 * to compare which statements are listed. A final count checks that the table holds the same rows
 * after both runs.
 */
package com.alvino.explan.ids115;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvino.explan.PlanFixture;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;

import java.sql.ResultSet;

import javax.swing.JFrame;

import org.junit.Test;

public class StatisticsPanelTest {
    @Test
    public void displayRunsTheQueriesAgainAndListsOthersOnlyWhenAsked() throws Exception {
        PlanFixture f = new PlanFixture("stats");
        DatabaseAccessor accessor = f.accessor;
        accessor.executeImmediate("create table items (id int)");
        accessor.executeImmediate("insert into items values (1), (2)");
        // A leading comment line, then three statements: a select on the two-row table, an insert
        // and a select on a table that does not exist.
        String sql = "-- rows\nselect * from items; insert into items values (3); select * from nothing";
        StatisticsPanel panel = new StatisticsPanel();
        f.queryManager.getResultTabs().addTab("", panel);
        int processors = f.queryManager.getEditor().getActionProcessors().length;
        // With the flag false there are two items, the select and the failing select; the insert
        // is not listed.
        panel.display(accessor, sql, false);
        // The first display adds exactly one action processor to the editor. The second display
        // adds none, so repeated displays do not pile them up.
        assertEquals(processors + 1, f.queryManager.getEditor().getActionProcessors().length);
        assertEquals(2, panel.items.length);
        // Rows holds the Integer 2 for the first select, and its first child names the scanned
        // table.
        assertEquals(Integer.valueOf(2), panel.items[0].getProperties().get("Rows"));
        assertEquals("items", panel.items[0].getChild(0).getOperationText());
        assertNotNull(panel.items[1].getProperties().get("Error"));
        assertEquals(2, panel.tree.getModel().getChildCount(panel.tree.getModel().getRoot()));
        // the tab opens with the tree beside the graph
        JFrame frame = f.show(500);
        try {
            assertTrue(PlanFixture.leftWidth(panel) >= 100);
        } finally {
            frame.dispose();
        }

        panel.display(accessor, sql, true);
        assertEquals(processors + 1, f.queryManager.getEditor().getActionProcessors().length);
        // With the flag true the insert is listed too, as the second of three items, and it
        // carries no properties.
        assertEquals(3, panel.items.length);
        assertEquals(0, panel.items[1].getProperties().size());
        // Still two rows after both displays, so the insert never reached the table.
        ResultSet rs = accessor.executeResults("select count(*) from items");
        rs.next();
        assertEquals(2, rs.getInt(1));
    }
}
