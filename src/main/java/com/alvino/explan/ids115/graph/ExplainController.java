/*
 * Shows plan trees as a JGraph whose cell views come from GraphCellViewFactory, with this panel as
 * their ViewContext. display clears the model, adds each tree's nodes and child-to-parent edges in
 * one insert, and places the trees left to right with a TreeLayout. The positions are applied only
 * after every tree is placed. bind hooks one GraphPopupAction into an editor, and showGraph
 * reveals the panel in every tabbed pane around it.
 */
package com.alvino.explan.ids115.graph;

import com.alvino.explan.lang.PlanItem;
import com.alvino.ifxstudio.GUIDefaults;
import com.alvino.ifxstudio.api.text.TextEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphLayoutCache;

/**
 * The plan graph: one tree of boxes per statement, the children of a node
 * drawn below it (above it with large fonts), edges routed at right angles.
 */
public class ExplainController extends JPanel implements ViewContext {
    final JGraph graph;
    /**
     * Null until the first bind.
     */
    private GraphPopupAction popupAction;

    public ExplainController() {
        super(new BorderLayout());
        DefaultGraphModel model = new DefaultGraphModel();
        graph = new JGraph(model, new GraphLayoutCache(model, new GraphCellViewFactory(this)));
        graph.setEditable(false);
        graph.setConnectable(false);
        graph.setDisconnectable(false);
        add(new JScrollPane(graph));
    }

    /** Offers the "show graph" action in the popup menu of the editor. */
    public void bind(TextEditor editor) {
        // Only the first editor is bound; later calls do nothing, even with another editor.
        if (popupAction == null) {
            popupAction = new GraphPopupAction(this);
            editor.addActionProcessor(popupAction);
            editor.addPopupMenuListener(popupAction);
        }
    }

    /** Shows the plan trees side by side and lays them out. */
    public void display(PlanItem[] roots) {
        graph.getModel().remove(DefaultGraphModel.getAll(graph.getModel()));
        List cells = new ArrayList();
        GraphNode[] nodes = new GraphNode[roots.length];
        for (int i = 0; i < roots.length; i++) {
            nodes[i] = addNode(roots[i], cells);
        }
        graph.getGraphLayoutCache().insert(cells.toArray());
        boolean scaled = GUIDefaults.isWindowsLargeFont();
        TreeLayout layout = scaled ? new ScaledTreeLayout(graph) : new TreeLayout(graph);
        int x = 10;
        for (int i = 0; i < nodes.length; i++) {
            // With large fonts the root's y is its subtree's height plus 20, not a fixed 30.
            int y = scaled ? layout.subtreeHeight(nodes[i], 0) + 20 : 30;
            // The x that placeTree returns, plus 40, is where the next tree begins.
            x = layout.placeTree(nodes[i], x, y) + 40;
        }
        layout.applyLayout();
    }

    private GraphNode addNode(PlanItem item, List cells) {
        GraphNode node = new GraphNode(item);
        cells.add(node);
        for (int i = 0; i < item.getChildCount(); i++) {
            GraphNode child = addNode(item.getChild(i), cells);
            // The edge runs from child to parent, which is what getChildEdges expects when it
            // reads incoming edges.
            cells.add(new GraphEdge(child, node));
        }
        return node;
    }

    /** Shows or hides the graph; shown, it is brought to the front of the tabs that hold it. */
    public void showGraph(boolean show) {
        setVisible(show);
        Component c = this;
        // Climbs every ancestor and selects the holding component in each tabbed pane, so nested
        // tabs all switch; hiding skips the climb.
        while (show && c.getParent() != null) {
            if (c.getParent() instanceof JTabbedPane) {
                ((JTabbedPane) c.getParent()).setSelectedComponent(c);
            }
            c = c.getParent();
        }
    }
}
