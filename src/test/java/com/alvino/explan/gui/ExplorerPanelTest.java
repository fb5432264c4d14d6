/*
 * Builds a small three-level plan, shows it in an ExplorerPanel and checks how it is laid out
 * through JGraph's model and layout cache. The helpers find a plan item's GraphNode by scanning
 * every cell in the model, and read a cell's bounds from the view the cache maps it to. The tests
 * cover the tree layout and the order of edges by distance, the tooltip text and how the tooltip
 * is painted, and how LabelTree renders a statement collapsed and expanded.
 */
package com.alvino.explan.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvino.explan.lang.PlanItem;
import com.alvino.explan.lang.PlanNode;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JToolTip;

import org.jgraph.graph.DefaultGraphModel;

import org.junit.Test;

public class ExplorerPanelTest {
    /**
     * Leaves are created with type 1, the join with type 2 and the root statement with type 0.
     * Nothing links them until show() runs.
     */
    private final PlanNode scanA = new PlanNode("1) informix.a: SEQUENTIAL SCAN", null, 1);
    private final PlanNode scanB = new PlanNode("2) informix.b: INDEX PATH", null, 1);
    private final PlanNode join = new PlanNode("NESTED LOOP JOIN", null, 2);
    private final PlanNode root = new PlanNode("select * from a, b", null, 0);

    /**
     * Links the fields into root, join and the two scans, so each test may call it once; a second
     * call would add the children again. It shows two statements and selects index 0, the one with
     * the tree.
     */
    private ExplorerPanel show() {
        join.addChild(scanA);
        join.addChild(scanB);
        root.addChild(join);
        root.getProperties().put("Estimated Cost", "4");
        ExplorerPanel panel = new ExplorerPanel(null);
        panel.display(new PlanItem[] {root, new PlanNode("select 1", null, 0)}, 0);
        return panel;
    }

    /**
     * Compares by identity with getPlanItem(), so it returns null when the item was never added to
     * the graph.
     */
    private static GraphNode node(ExplorerPanel panel, PlanItem item) {
        Object[] cells = DefaultGraphModel.getAll(panel.graph.getModel());
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] instanceof GraphNode && ((GraphNode) cells[i]).getPlanItem() == item) {
                return (GraphNode) cells[i];
            }
        }
        return null;
    }

    private static Rectangle2D bounds(ExplorerPanel panel, Object cell) {
        // Passing false to getMapping reads an existing view without creating one, so the cell
        // must already be shown.
        return panel.graph.getGraphLayoutCache().getMapping(cell, false).getBounds();
    }

    @Test
    public void displayListsTheStatementsAndDrawsTheShownPlanAsATree() {
        ExplorerPanel panel = show();
        assertEquals(0, ExplorerPanel.selectionOf(panel));
        GraphNode top = node(panel, root);
        GraphNode middle = node(panel, join);
        GraphNode a = node(panel, scanA);
        GraphNode b = node(panel, scanB);
        // The distance counts edges up to the root: scanA to join is 1 and join to root is 2,
        // while the root itself is 0.
        assertEquals(2, GraphNode.distance(a, panel.graph.getModel()));
        assertEquals(0, GraphNode.distance(top, panel.graph.getModel()));
        // Screen y grows downward, so every child sits lower than its parent.
        assertTrue(bounds(panel, a).getY() > bounds(panel, middle).getY());
        assertTrue(bounds(panel, middle).getY() > bounds(panel, top).getY());
        // The join is centred between its two children within half a pixel. With children centred
        // at x 40 and 160, its centre must be 100 ± 0.5.
        assertEquals((bounds(panel, a).getCenterX() + bounds(panel, b).getCenterX()) / 2,
                bounds(panel, middle).getCenterX(), 0.5);
        // The second scan starts at or right of the first scan's right edge, so sibling boxes
        // never overlap.
        assertTrue(bounds(panel, b).getX() >= bounds(panel, a).getMaxX());
        // the edges farthest from the root come first
        Object[] edges = DefaultGraphModel.getEdges(panel.graph.getModel(), new Object[] {top, middle}).toArray();
        // The edges touching top and middle are join to root, whose source is at distance 1, and
        // the two scan edges, whose sources are at distance 2. After sorting, the join edge is
        // last at index 2 and index 1 holds a scan edge.
        Arrays.sort(edges, new EdgeDistanceComparator(top, panel.graph.getModel()));
        assertEquals(middle, ((NodeEdge) edges[2]).getSourceNode());
        assertEquals(2, GraphNode.distance(((NodeEdge) edges[1]).getSourceNode(), panel.graph.getModel()));
    }

    @Test
    public void toolTipsShowTheNodeDetailsPreparedByThePanel() {
        ExplorerPanel panel = show();
        Rectangle2D b = bounds(panel, node(panel, scanB));
        // A mouse-moved event at the centre of the second scan's box asks the graph for that
        // cell's tooltip.
        MouseEvent at = new MouseEvent(panel.graph, MouseEvent.MOUSE_MOVED, 0, 0, (int) b.getCenterX(),
                (int) b.getCenterY(), 0, false);
        // The tooltip starts with the operation text without its "2) " step prefix.
        assertTrue(panel.graph.getToolTipText(at).startsWith("informix.b: INDEX PATH"));
        // The graph creates its own tooltip subclass, which is then painted off screen onto a 50
        // by 20 image.
        JToolTip tip = panel.graph.createToolTip();
        assertTrue(tip instanceof OwnerToolTip);
        tip.setSize(50, 20);
        Graphics2D g = new BufferedImage(50, 20, BufferedImage.TYPE_INT_RGB).createGraphics();
        tip.paint(g);
        // The antialiasing hint is read back from the Graphics2D passed to paint, so the tooltip
        // must set it on that object and not on a copy.
        assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
    }

    @Test
    public void labelTreeShowsTheSecondLabelOnlyWhileCollapsed() {
        // The first string becomes the tree's root and the second its single child.
        LabelTree tree = new LabelTree(new String[] {"select 1", "Estimated Cost: 4"});
        assertEquals(1, tree.getModel().getChildCount("select 1"));
        // When the node is rendered as collapsed (expanded false), the label joins both strings
        // with one space.
        Component c = tree.getCellRenderer().getTreeCellRendererComponent(tree, "select 1", false, false, false, 0, false);
        assertEquals("select 1 Estimated Cost: 4", ((JLabel) c).getText());
        // After expandRow(0) the child row is visible on its own, so the root renders only its own
        // text.
        tree.expandRow(0);
        c = tree.getCellRenderer().getTreeCellRendererComponent(tree, "select 1", false, true, false, 0, false);
        assertEquals("select 1", ((JLabel) c).getText());
    }
}
