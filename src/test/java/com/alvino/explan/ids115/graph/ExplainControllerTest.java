/*
 * Checks the plan graph drawn by ExplainController and by ScaledTreeLayout on a hand-built graph,
 * the box painted by NodeView's renderer, and the popup action that bind registers on a text
 * editor. In every graph, edges run from the child node as source to the parent as target.
 * Positions are read from JGraph's layout cache after layout, so each assertion depends on the
 * layout having already been applied to the views.
 */
package com.alvino.explan.ids115.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvino.explan.lang.PlanItem;
import com.alvino.explan.lang.PlanNode;
import com.alvino.ifxstudio.GUIDefaults;
import com.alvino.ifxstudio.api.action.StudioActionEvent;
import com.alvino.ifxstudio.api.config.ConfigurationManager;
import com.alvino.ifxstudio.api.text.TextEditor;

import java.awt.Component;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;

import org.junit.Test;

public class ExplainControllerTest {
    /**
     * Builds a PlanNode with no parent and attaches the given children in order, so they keep
     * array order.
     */
    private static PlanNode plan(String text, int type, PlanNode[] children) {
        PlanNode node = new PlanNode(text, null, type);
        for (int i = 0; i < children.length; i++) {
            node.addChild(children[i]);
        }
        return node;
    }

    /**
     * Reads the bounds of the existing view without creating one, so the cell must already be in
     * the layout cache.
     */
    private static Rectangle2D bounds(JGraph graph, Object cell) {
        return graph.getGraphLayoutCache().getMapping(cell, false).getBounds();
    }

    @Test
    public void displayDrawsEachPlanNodeBelowItsParentWithRoutedEdges() {
        ExplainController controller = new ExplainController();
        PlanNode root = plan("select", 0, new PlanNode[] {plan("1) informix.a: SEQUENTIAL SCAN", 1, new PlanNode[0]),
                plan("2) informix.b: SEQUENTIAL SCAN", 1, new PlanNode[0])});
        // One statement with two scan children.
        controller.display(new PlanItem[] {root});
        JGraph graph = controller.graph;
        Object[] roots = graph.getRoots();
        // Five roots: three node cells and the two edges that join them.
        assertEquals(5, roots.length);
        GraphNode top = null;
        for (int i = 0; i < roots.length; i++) {
            if (roots[i] instanceof GraphNode && ((GraphNode) roots[i]).getPlanItem() == root) {
                top = (GraphNode) roots[i];
            }
        }
        // Both child edges have a scan as their source node, so their sources are the root's
        // children.
        Object[] edges = top.getChildEdges(graph.getModel());
        assertEquals(2, edges.length);
        GraphNode child = ((GraphEdge) edges[0]).getSourceNode();
        GraphNode other = ((GraphEdge) edges[1]).getSourceNode();
        // below the parent, or above it with large fonts (the scaled layout)
        double step = bounds(graph, child).getY() - bounds(graph, top).getY();
        assertTrue(GUIDefaults.isWindowsLargeFont() ? step < 0 : step > 0);
        // The parent is centred over the whole span of its children within one pixel. With
        // children spanning x 10 to 210, the parent's centre is 110.
        double left = Math.min(bounds(graph, child).getX(), bounds(graph, other).getX());
        double right = Math.max(bounds(graph, child).getMaxX(), bounds(graph, other).getMaxX());
        assertEquals((left + right) / 2, bounds(graph, top).getCenterX(), 1.0);
        // two bends at half the height between the child's and the parent's port
        List points = ((EdgeView) graph.getGraphLayoutCache().getMapping(edges[0], false)).getPoints();
        // The four points are the source port, two bends and the target port.
        assertEquals(4, points.size());
        Point2D first = (Point2D) points.get(1);
        Point2D second = (Point2D) points.get(2);
        assertEquals(first.getY(), second.getY(), 0.01);
        // The first bend lies straight over the child's centre and the second straight over the
        // parent's centre, so the middle segment is horizontal.
        assertEquals(bounds(graph, child).getCenterX(), first.getX(), 1.0);
        assertEquals(bounds(graph, top).getCenterX(), second.getX(), 1.0);
    }

    @Test
    public void scaledLayoutPutsChildrenAboveAndKeepsWideParentsApart() {
        JGraph graph = new JGraph(new DefaultGraphModel());
        GraphNode top = new GraphNode(new PlanNode("top", null, 0));
        GraphNode wide = new GraphNode(new PlanNode("a very wide node with a long operation text", null, 2));
        GraphNode small = new GraphNode(new PlanNode("x", null, 1));
        GraphNode next = new GraphNode(new PlanNode("next", null, 1));
        graph.getGraphLayoutCache().insert(new Object[] {top, wide, small, next, new GraphEdge(wide, top),
                new GraphEdge(small, wide), new GraphEdge(next, top)});
        ScaledTreeLayout layout = new ScaledTreeLayout(graph);
        // Integer division makes the check pass only for an even height: 7 gives 2 * 3 = 6 and
        // fails, while 8 gives 8.
        int height = layout.subtreeHeight(top, 0);
        assertEquals(2 * (height / 2), height);
        // placeTree only computes positions, and applyLayout then writes them to the views, so
        // bounds are read only after both calls.
        layout.placeTree(top, 0, height);
        layout.applyLayout();
        // In the scaled layout each child is placed above its parent: the wide node above top, and
        // small above the wide node.
        assertTrue(bounds(graph, wide).getY() < bounds(graph, top).getY());
        assertTrue(bounds(graph, small).getY() < bounds(graph, wide).getY());
        // Next and the wide node do not overlap horizontally, whichever side next is on, so the
        // wide node's width keeps its neighbour away.
        assertTrue(bounds(graph, next).getX() >= bounds(graph, wide).getMaxX()
                || bounds(graph, next).getMaxX() <= bounds(graph, wide).getX());
    }

    @Test
    public void rendererPaintsTheNodeBox() {
        // The GraphNode's bounds attribute gives the size the renderer component is painted at.
        GraphNode node = new GraphNode(new PlanNode("1) informix.t: SEQUENTIAL SCAN", null, 1));
        NodeView view = new NodeView(node);
        JGraph graph = new JGraph(new DefaultGraphModel());
        Component c = view.getRenderer().getRendererComponent(graph, view, false, false, false);
        Rectangle2D b = GraphConstants.getBounds(node.getAttributes());
        c.setSize((int) b.getWidth(), (int) b.getHeight());
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(image.getGraphics());
        // A pixel three in from the bottom-right corner has the node's background colour, and the
        // top-left pixel has its foreground colour.
        assertEquals(node.getBackground().getRGB(), image.getRGB(c.getWidth() - 3, c.getHeight() - 3));
        assertEquals(node.getForeground().getRGB(), image.getRGB(0, 0));
    }

    @Test
    public void popupActionOfTheEditorShowsTheGraph() {
        // The controller is the second tab, behind a blank panel, so selecting it has a visible
        // effect.
        ExplainController controller = new ExplainController();
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("", new JPanel());
        tabs.addTab("", controller);
        TextEditor editor = ConfigurationManager.createTextEditor("");
        controller.bind(editor);
        // bind puts the GraphPopupAction first among the editor's action processors.
        GraphPopupAction action = (GraphPopupAction) editor.getActionProcessors()[0];
        assertEquals(2, action.getSupportedActions().length);
        // An event whose source is not the editor returns 0; an event from the bound editor
        // returns 1 and brings the controller's tab to the front.
        assertEquals(0, action.performAction(new StudioActionEvent(new Object(), action.actionCode)));
        assertEquals(1, action.performAction(new StudioActionEvent(editor, action.actionCode)));
        assertSame(controller, tabs.getSelectedComponent());
    }
}
