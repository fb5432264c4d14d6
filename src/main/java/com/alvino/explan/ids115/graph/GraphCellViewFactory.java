/*
 * Supplies JGraph views so that GraphNode cells are drawn by a NodeView, while every other cell
 * gets the default JGraph view.
 */
package com.alvino.explan.ids115.graph;

import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.GraphModel;

class GraphCellViewFactory extends DefaultCellViewFactory {
    private final ViewContext host;

    GraphCellViewFactory(ViewContext host) {
        this.host = host;
    }

    public CellView createView(GraphModel model, Object cell) {
        return cell instanceof GraphNode
                ? new NodeView((GraphNode) cell)
                : super.createView(model, cell);
    }
}
