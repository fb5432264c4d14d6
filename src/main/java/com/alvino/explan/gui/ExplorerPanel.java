/*
 * Lays out the plan explorer. display rebuilds one clickable label tree per statement and passes
 * an index to showPlan, which draws that plan as a JGraph tree. addNode walks the plan depth
 * first, giving each leaf the next x position from left to right. showPlan then centres each
 * parent over the mean of its children, and GraphNode.distance gives each box's depth. The field
 * selected is set by display and read back by selectionOf when no label tree holds a selection.
 * The static helpers let the listeners and the tool tip reach the controller, the selection and
 * the popup menu.
 */
package com.alvino.explan.gui;

import com.alvino.explan.PlanRunner;
import com.alvino.explan.lang.PlanItem;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;

/**
 * The plan explorer: one label tree per statement of the plan output (a double
 * click shows its plan), and the graph of the shown plan with a box per step.
 */
public class ExplorerPanel extends JPanel {
    /**
     * Vertical step per level: a box at depth 2 gets y = 10 + 2 * 60 = 130.
     */
    private static final int LEVEL_GAP = 60;
    /**
     * Horizontal gap left between neighbouring leaves.
     */
    private static final int SIBLING_GAP = 20;

    private final PlanRunner controller;
    private final JPanel statementPanel = new JPanel();
    private final JPanel infoPanel = new JPanel(new BorderLayout());
    /**
     * Holds the LabelTree objects in statement order, so position i is statement i; selectionOf
     * relies on this.
     */
    private final List trees = new ArrayList();
    final JGraph graph;
    /**
     * Stays -1 while no plan is shown.
     */
    private int selected = -1;

    public ExplorerPanel(PlanRunner controller) {
        super(new BorderLayout());
        this.controller = controller;
        statementPanel.setLayout(new BoxLayout(statementPanel, BoxLayout.Y_AXIS));
        // Hovering a box shows detailsOf its plan item, and the tip is made by OwnerToolTip, which
        // calls back into this panel.
        graph = new JGraph(new DefaultGraphModel()) {
            public JToolTip createToolTip() {
                return new OwnerToolTip(ExplorerPanel.this);
            }

            public String getToolTipText(MouseEvent e) {
                Object cell = getFirstCellForLocation(e.getX(), e.getY());
                // Edges and empty space give null, so no tip appears there.
                return cell instanceof GraphNode ? detailsOf(((GraphNode) cell).getPlanItem()) : null;
            }
        };
        graph.setEditable(false);
        graph.setConnectable(false);
        graph.setDisconnectable(false);
        // Swing asks getToolTipText only of components registered with the shared tool tip
        // manager.
        ToolTipManager.sharedInstance().registerComponent(graph);
        JPanel left = new JPanel(new BorderLayout());
        left.add(statementPanel, BorderLayout.NORTH);
        JPanel right = new JPanel(new BorderLayout());
        right.add(infoPanel, BorderLayout.NORTH);
        right.add(new JScrollPane(graph));
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(left), right);
        split.setResizeWeight(0.5); // the statements keep a share of the width when the plan is wide
        add(split);
    }

    /** Lists the statements' plans and shows the plan at the given index. */
    public void display(PlanItem[] plans, int index) {
        statementPanel.removeAll();
        trees.clear();
        for (int i = 0; i < plans.length; i++) {
            List labels = new ArrayList();
            labels.add(plans[i].getOperationText().split("\n")[0]);
            for (Iterator it = plans[i].getProperties().entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                labels.add(e.getKey() + ": " + e.getValue());
            }
            // A plan without properties would have a single label, so its 1-based statement number
            // is added: statement index 0 gets the labels "op" and "1".
            if (labels.size() < 2) {
                labels.add(String.valueOf(i + 1));
            }
            LabelTree tree = new LabelTree((String[]) labels.toArray(new String[labels.size()]));
            // The listener keeps the statement's index so a click on this tree can select that
            // statement.
            tree.addMouseListener(new NodeClickListener(this, i));
            trees.add(tree);
            statementPanel.add(tree);
        }
        // Reset first, so an out-of-range index leaves nothing marked as shown.
        selected = -1;
        if (index >= 0 && index < plans.length) {
            showPlan(plans[index]);
            selected = index;
        } else {
            // An index of -1, or any index on an empty array, clears both the graph and the info
            // panel.
            graph.getModel().remove(DefaultGraphModel.getAll(graph.getModel()));
            infoPanel.removeAll();
        }
        // The panel's children changed, so the layout has to be worked out again.
        revalidate();
        repaint();
    }

    /** Draws the plan tree: each box above its children, the edges from each child to its parent. */
    void showPlan(PlanItem root) {
        graph.getModel().remove(DefaultGraphModel.getAll(graph.getModel()));
        List cells = new ArrayList();
        List edges = new ArrayList();
        Map x = new HashMap();
        // The one-element array is the shared x cursor for the recursion; it ends just past the
        // rightmost leaf.
        GraphNode top = addNode(root, cells, edges, x, new int[1]);
        // The cells must be in the model before sorting, because the comparator and
        // GraphNode.distance follow edges through the model.
        graph.getGraphLayoutCache().insert(cells.toArray());
        // Edges from the deepest children first, so that each parent is centred over children already placed
        Object[] sorted = edges.toArray();
        Arrays.sort(sorted, new EdgeDistanceComparator(top, graph.getModel()));
        Map sum = new HashMap();
        Map count = new HashMap();
        for (int i = 0; i < sorted.length; i++) {
            NodeEdge edge = (NodeEdge) sorted[i];
            GraphNode child = edge.getSourceNode();
            GraphNode parent = edge.getTargetNode();
            // A child fed by earlier edges takes the mean of its children's centres, otherwise its
            // leaf position from addNode. Children at 50 and 150 give sum 200 and count 2, so the
            // centre is 100.
            double childX = count.containsKey(child)
                    ? ((Double) sum.get(child)).doubleValue() / ((Integer) count.get(child)).intValue()
                    : ((Double) x.get(child)).doubleValue();
            // Keeps the final centre so the child's own box is placed there.
            x.put(child, Double.valueOf(childX));
            Double s = (Double) sum.get(parent);
            Integer c = (Integer) count.get(parent);
            sum.put(parent, Double.valueOf((s == null ? 0 : s.doubleValue()) + childX));
            count.put(parent, Integer.valueOf((c == null ? 0 : c.intValue()) + 1));
        }
        // The root is never an edge's source, so the loop never writes its centre; a root without
        // children keeps its leaf position.
        if (count.containsKey(top)) {
            x.put(top, Double.valueOf(((Double) sum.get(top)).doubleValue() / ((Integer) count.get(top)).intValue()));
        }
        Map nested = new HashMap();
        for (Iterator it = x.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            GraphNode node = (GraphNode) e.getKey();
            Rectangle2D b = GraphConstants.getBounds(node.getAttributes());
            AttributeMap map = new AttributeMap();
            double centre = ((Double) e.getValue()).doubleValue();
            // The box's left edge is the centre minus half its width; its top comes from its depth
            // in edges.
            GraphConstants.setBounds(map, new Rectangle2D.Double(centre - b.getWidth() / 2,
                    10 + GraphNode.distance(node, graph.getModel()) * LEVEL_GAP, b.getWidth(), b.getHeight()));
            nested.put(node, map);
        }
        // All nodes are moved in one edit of the layout cache.
        graph.getGraphLayoutCache().edit(nested);
        infoPanel.removeAll();
        infoPanel.add(LabelTree.newInfoEntry(root.getLabel(), root.getOperationText()));
        infoPanel.revalidate();
    }

    /**
     * Works depth first with the child as each edge's source and the parent as its target. With
     * leaves 100 and 80 wide, the first gets centre 50 and the cursor moves to 120; the second
     * gets centre 160 and the cursor moves to 220.
     */
    private GraphNode addNode(PlanItem item, List cells, List edges, Map x, int[] nextX) {
        String label = item.getLabel();
        String text = item.getOperationText().split("\n")[0];
        // The label is prefixed only when it is non-empty; otherwise the box shows just the first
        // line of the operation text.
        GraphNode node = new GraphNode(item, label == null || label.length() == 0 ? text : label + " " + text);
        cells.add(node);
        double width = GraphConstants.getBounds(node.getAttributes()).getWidth();
        if (item.getChildCount() == 0) {
            x.put(node, Double.valueOf(nextX[0] + width / 2));
            // The width is truncated to an int before the cursor moves on.
            nextX[0] += (int) width + SIBLING_GAP;
        }
        for (int i = 0; i < item.getChildCount(); i++) {
            NodeEdge edge = new NodeEdge(addNode(item.getChild(i), cells, edges, x, nextX), node);
            cells.add(edge);
            edges.add(edge);
        }
        // Inner nodes get a 0 placeholder so every node has an entry; showPlan replaces it with
        // the mean of their children.
        if (!x.containsKey(node)) {
            x.put(node, Double.valueOf(0));
        }
        return node;
    }

    /**
     * The full operation text, followed by each property as "; key: value".
     */
    static String detailsOf(PlanItem item) {
        StringBuilder sb = new StringBuilder(item.getOperationText());
        for (Iterator it = item.getProperties().entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            sb.append("; ").append(e.getKey()).append(": ").append(e.getValue());
        }
        return sb.toString();
    }

    /** Prepares the tool tip's graphics for its text. */
    void paintToolTip(Graphics g) {
        // Only a Graphics2D takes rendering hints; any other graphics is left unchanged.
        if (g instanceof Graphics2D) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
    }

    static PlanRunner controllerOf(ExplorerPanel owner) {
        return owner.controller;
    }

    /** The statement whose label tree holds a selection, else the statement shown. */
    static int selectionOf(ExplorerPanel owner) {
        // The first tree in statement order with a selection wins.
        for (int i = 0; i < owner.trees.size(); i++) {
            if (((LabelTree) owner.trees.get(i)).getSelectionCount() > 0) {
                return i;
            }
        }
        return owner.selected;
    }

    /**
     * A fresh menu is built on every call, and both actions are given the owner.
     */
    static void showPopup(ExplorerPanel owner, MouseEvent evt) {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem show = new JMenuItem("Show plan");
        show.addActionListener(new SelectionActionListener(owner));
        JMenuItem refresh = new JMenuItem("Refresh");
        refresh.addActionListener(new RefreshActionListener(owner));
        menu.add(show);
        menu.add(refresh);
        // JPopupMenu.show needs the invoker's screen position, which a component that is not
        // showing cannot give.
        if (evt.getComponent().isShowing()) {
            menu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }
}
