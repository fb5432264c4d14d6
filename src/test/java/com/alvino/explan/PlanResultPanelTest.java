/*
 * Tests the plan result panel against files written by PlanFixture. beginCapture marks where the
 * plan file ends, load parses only the text written after that mark into the plans array and the
 * toolbar fields, and a missing or shortened file makes load throw. The toolbar test clicks
 * buttons and checks the current index, the licence stop, and that a second panel on the same
 * manager adds no editor processor. collect finds components by class in depth-first order, so the
 * positions in the fields and buttons lists follow the toolbar's layout.
 */
package com.alvino.explan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvino.explan.gui.LabelTree;
import com.alvino.explan.lang.PlanItem;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.action.StudioActionEvent;
import com.alvino.ifxstudio.api.action.StudioActionProcessor;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

public class PlanResultPanelTest {
    @Test
    public void loadShowsThePlanWrittenSinceTheCapture() throws Exception {
        PlanFixture f = new PlanFixture("load");
        f.write(PlanFixture.OLD_PLAN, false);
        // OLD_PLAN is written before beginCapture and NEW_PLAN appended after it, so load sees
        // only the new plan.
        PlanResultPanel panel = new PlanResultPanel(f.queryManager);
        panel.beginCapture();
        f.write(PlanFixture.NEW_PLAN, true);
        panel.load();

        PlanItem[] plans = panel.plans;
        // A single top-level plan: the query written before the capture is skipped.
        assertEquals(1, plans.length);
        assertTrue(plans[0].getOperationText().startsWith("select c.fname"));
        // The tree nests as the test reads it: the top plan's child 0 has a child whose two
        // children are the paths of o and c, with c's index name in its properties.
        PlanItem sort = plans[0].getChild(0);
        PlanItem join = sort.getChild(0);
        assertEquals(3, sort.getType());
        assertEquals(2, join.getType());
        assertEquals("informix.o: SEQUENTIAL SCAN", join.getChild(0).getOperationText());
        assertEquals("informix.100_1", join.getChild(1).getProperties().get("Index Name"));
        // The subquery becomes the top plan's second child, holding the path on items.
        assertEquals(15, plans[0].getChild(1).getType());
        assertEquals("informix.items: INDEX PATH", plans[0].getChild(1).getChild(0).getOperationText());
        List fields = fields(panel);
        // The toolbar fields show the cost 9, the row count 23, and position 1 of 1.
        assertEquals("9", ((JTextField) fields.get(0)).getText());
        assertEquals("23", ((JTextField) fields.get(1)).getText());
        assertEquals("1/1", ((JTextField) fields.get(2)).getText());
        // the tab opens with the statements beside the plan
        f.queryManager.getResultTabs().addTab("", panel);
        JFrame frame = f.show(800);
        try {
            assertTrue(PlanFixture.leftWidth(panel) >= 100);
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void missingFileStopsAndRewrittenFileIsReadFromItsStart() throws Exception {
        PlanFixture f = new PlanFixture("errors");
        PlanResultPanel panel = new PlanResultPanel(f.queryManager);
        // A capture with no plan file written makes load throw PlanStopException.
        panel.beginCapture();
        try {
            panel.load();
            fail();
        } catch (PlanStopException expected) {
        }
        panel.load(); // no capture left: the panel keeps what it shows
        assertEquals(0, panel.plans.length);

        // Both plans are written and the capture marks their end; the rewrite leaves only
        // NEW_PLAN, shorter than the mark, so load throws PlanAbortException.
        f.write(PlanFixture.OLD_PLAN + PlanFixture.NEW_PLAN, false);
        panel.beginCapture();
        f.write(PlanFixture.NEW_PLAN, false);
        try {
            panel.load();
            fail();
        } catch (PlanAbortException expected) {
        }
        // A fresh panel with no capture reads the file from its start and finds the one plan now
        // in it.
        PlanResultPanel again = new PlanResultPanel(f.queryManager);
        again.load();
        assertEquals(1, again.plans.length);
    }

    @Test
    public void toolbarButtonsReachThePlanRunnerAndTheQueryManager() throws Exception {
        PlanFixture f = new PlanFixture("toolbar");
        f.write(PlanFixture.OLD_PLAN + PlanFixture.NEW_PLAN, false);
        PlanResultPanel panel = new PlanResultPanel(f.queryManager);
        // reload(true) reads the file holding both plans, so the panel has two plans to step
        // through, starting at index 0.
        panel.reload(true);
        final List codes = new ArrayList();
        // Records every code it receives; an empty list after the run and copy clicks shows that
        // neither reached the host's copy action.
        f.queryManager.getEditor().addActionProcessor(new StudioActionProcessor() {
            public StudioAction[] getSupportedActions() {
                return new StudioAction[0];
            }

            public int performAction(StudioActionEvent event) {
                codes.add(Integer.valueOf(event.getActionCode()));
                return 1;
            }

            public boolean isActionSupported(int code) {
                return code == 12012; // the host's copy of the plan
            }

            public boolean isActionEnabled(int code) {
                return true;
            }
        });
        List buttons = buttons(panel); // run, explain (next plan), copy, previous, next, refresh
        ((JButton) buttons.get(4)).doClick();
        assertEquals(1, panel.getCurrentIndex());
        assertEquals("2/2", ((JTextField) fields(panel).get(2)).getText());
        ((JButton) buttons.get(3)).doClick();
        assertEquals(0, panel.getCurrentIndex());
        ((JButton) buttons.get(1)).doClick();
        assertEquals(1, panel.getCurrentIndex());
        ((JButton) buttons.get(5)).doClick();
        assertEquals(0, panel.getCurrentIndex());
        // run and copy stop at the licence-map registration
        ((JButton) buttons.get(0)).doClick();
        ((JButton) buttons.get(2)).doClick();
        // Run is still enabled after its click stopped at the licence check.
        assertTrue(((JButton) buttons.get(0)).isEnabled());
        assertEquals(0, codes.size());
        // Next reaches the panel bound last, through the processor the editor got once
        int processors = f.queryManager.getEditor().getActionProcessors().length;
        PlanResultPanel tab = new PlanResultPanel(f.queryManager);
        tab.reload(true);
        ((JButton) buttons(tab).get(4)).doClick();
        assertEquals(1, tab.getCurrentIndex());
        assertEquals(0, panel.getCurrentIndex());
        assertEquals(processors, f.queryManager.getEditor().getActionProcessors().length);
        // a double click on a statement of the explorer shows its plan
        List trees = new ArrayList();
        // The explorer's second label tree belongs to the second statement, and a double click on
        // it (click count 2) shows plan 1.
        collect(panel.explorer, LabelTree.class, trees);
        Component second = (Component) trees.get(1);
        second.dispatchEvent(new MouseEvent(second, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false, MouseEvent.BUTTON1));
        assertEquals(1, panel.getCurrentIndex());
    }

    private static void collect(Container container, Class type, List found) {
        Component[] all = container.getComponents();
        for (int i = 0; i < all.length; i++) {
            if (type.isInstance(all[i])) {
                found.add(all[i]);
            } else if (all[i] instanceof Container) {
                collect((Container) all[i], type, found);
            }
        }
    }

    private static List fields(PlanResultPanel panel) {
        List list = new ArrayList();
        collect(panel.toolBar, JTextField.class, list);
        return list;
    }

    private static List buttons(PlanResultPanel panel) {
        List list = new ArrayList();
        collect(panel.toolBar, JButton.class, list);
        return list;
    }
}
