/*
 * Builds a directed edge between the ports at child index 0 of two cells, with a filled arrow, no
 * selection and orthogonal routing.
 */
package com.alvino.explan.ids115.graph;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

public class GraphEdge extends DefaultEdge {

    /**
     * Both cells must already have a child at index 0; the cells themselves are kept so the
     * layouts can walk from an edge to its node.
     */
    public GraphEdge(DefaultGraphCell s, DefaultGraphCell t) {
        super("");
        setTarget(t.getChildAt(0));
        setSource(s.getChildAt(0));
        targetNode = t;
        sourceNode = s;
        GraphConstants.setLineEnd(getAttributes(), GraphConstants.ARROW_TECHNICAL);
        GraphConstants.setEndSize(getAttributes(), 7);
        GraphConstants.setEndFill(getAttributes(), true);
        GraphConstants.setSelectable (attributes, false);
        GraphConstants.setRouting(getAttributes(), new OrthogonalEdgeRouting());
    }

    /**
     * Throws ClassCastException if the stored cell is not a GraphNode.
     */
    public GraphNode getTargetNode() {
        return (GraphNode) targetNode;
    }

    public GraphNode getSourceNode() {
        return (GraphNode) sourceNode;
    }

    private DefaultGraphCell targetNode;
    private DefaultGraphCell sourceNode;
}
