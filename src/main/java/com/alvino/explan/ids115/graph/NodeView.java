package com.alvino.explan.ids115.graph;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

/**
 * The view of a plan node; it is painted by a NodeRenderer.
 */
class NodeView extends VertexView {
    private final GraphNode node;
    private final NodeRenderer renderer = new NodeRenderer(this);

    NodeView(GraphNode node) {
        super(node);
        this.node = node;
    }

    public CellViewRenderer getRenderer() {
        return renderer;
    }

    /** Prepares the graphics for the node's text. */
    void configure(Graphics g) {
        if (g instanceof Graphics2D) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
    }

    GraphNode getNodeInfo() {
        return node;
    }
}
