/*
 * Wraps a plan item as a JGraph vertex with one port and a fixed-height box whose width follows
 * its text, and shows the item's icon when it has one. distance climbs outgoing edges, which run
 * from child to parent, to find how deep the node sits.
 */
package com.alvino.explan.gui;

import com.alvino.explan.lang.PlanItem;

import java.awt.geom.Rectangle2D;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;

/**
 * A plan node in the explorer graph; its edge leads to its parent.
 */
public class GraphNode extends DefaultGraphCell {
    private final PlanItem item;

    public GraphNode(PlanItem item, String text) {
        super(text);
        this.item = item;
        // Edges attach to this port.
        add(new DefaultPort());
        GraphConstants.setBounds(getAttributes(),
                new Rectangle2D.Double(0, 0, Math.min(text.length() * 7 + 30, 300), 24));
        if (item.getIcon() != null) {
            GraphConstants.setIcon(getAttributes(), item.getIcon());
        }
        GraphConstants.setBorderColor(getAttributes(), java.awt.Color.GRAY);
        GraphConstants.setOpaque(getAttributes(), true);
    }

    public PlanItem getPlanItem() {
        return item;
    }

    /** The number of edges from the node up to the root of its tree. */
    static int distance(GraphNode node, GraphModel model) {
        int distance = 0;
        // Only the first outgoing edge is followed; a root has none and gives 0.
        Object[] edges = DefaultGraphModel.getOutgoingEdges(model, node);
        while (edges.length > 0) {
            node = ((NodeEdge) edges[0]).getTargetNode();
            edges = DefaultGraphModel.getOutgoingEdges(model, node);
            distance++;
        }
        return distance;
    }
}
