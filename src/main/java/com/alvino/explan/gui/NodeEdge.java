/*
 * A jgraph edge that joins the first child of one GraphNode to the first child of another. It
 * keeps both nodes so they can be looked up, for example by EdgeDistanceComparator. It is drawn
 * with a filled technical arrow, cannot be selected, and is routed by PortEdgeRouting.
 */
package com.alvino.explan.gui;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.GraphConstants;

/**
 * The edge connecting two nodes.
 */
public class NodeEdge extends DefaultEdge {

    private GraphNode targetNode, sourceNode;

    /**
     * Create a new edge connecting two nodes
     */
    public NodeEdge(GraphNode from, GraphNode to) {
	super("");
	// Each node must already hold a child at index 0, which serves as its port.
	setTarget(to.getChildAt(0));
	setSource(from.getChildAt(0));
	targetNode = to;
	sourceNode = from;
	// set the style values
	GraphConstants.setLineEnd(getAttributes(), GraphConstants.ARROW_TECHNICAL);
	GraphConstants.setEndSize(getAttributes(), 7);
	GraphConstants.setEndFill(getAttributes(), true);
	GraphConstants.setSelectable(attributes,false);
	GraphConstants.setRouting(getAttributes(), new PortEdgeRouting());
    }

    public GraphNode getTargetNode() {
	return targetNode;
    }

    public GraphNode getSourceNode() {
	return sourceNode;
    }

}
