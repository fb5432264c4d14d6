/*
 * A JGraph edge tied to the JoinGraph that draws it; join holds the BuildItem the document
 * returned once the edge was kept.
 */
package com.alvino.qbuild.gui;

import com.alvino.qbuild.model.BuildItem;

import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultEdge;

/**
 * A join between two columns in the builder's graph; while it is drawn, its end follows the mouse.
 */
class EditorEdge extends DefaultEdge {
    private final JoinGraph graph;
    BuildItem join;

    EditorEdge(JoinGraph graph) {
        this.graph = graph;
    }

    /**
     * Looks up this edge's view in the layout cache without creating one, so the result is null
     * when none exists yet.
     */
    CellView getModelCell() {
        return graph.getGraphLayoutCache().getMapping(this, false);
    }
}
