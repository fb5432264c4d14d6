/*
 * Orders NodeEdge objects by the GraphNode.distance of their source nodes in the given model, with
 * the larger distance first.
 */
package com.alvino.explan.gui;

import java.util.Comparator;

import org.jgraph.graph.GraphModel;

/*
 * Compares edges according to the distance of their source nodes
 */
class EdgeDistanceComparator implements Comparator {

    private final GraphNode root;
    private final GraphModel model;

    EdgeDistanceComparator(GraphNode root, GraphModel model) {
	this.root = root;
	this.model = model;
    }

    public int compare(Object o1, Object o2) {
	GraphNode n1 = ((NodeEdge) o1).getSourceNode();
	GraphNode n2 = ((NodeEdge) o2).getSourceNode();
	int dist1 = GraphNode.distance(n1, model);
	int dist2 = GraphNode.distance(n2, model);
	// Computes dist2 - dist1 for descending order: distances 3 and 1 give -2, so the edge from the
	// distance-3 node sorts first.
	return (-dist1 + dist2);
    }
}
