/*
 * Pairs a table vertex with one lazily made GraphCellTablePanel renderer and reports that
 * renderer's scroll position, so the vertex can map points to column rows.
 */
package com.alvino.qbuild.gui;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

/**
 * The view of a table vertex: drawn by a GraphCellTablePanel.
 */
class TableVertexView extends VertexView {
    private GraphCellTablePanel renderer;

    TableVertexView(TableVertex cell) {
        super(cell);
    }

    public CellViewRenderer getRenderer() {
        // Made on first request and reused, so the scroll position it holds lasts from one paint
        // to the next.
        if (renderer == null) {
            renderer = new GraphCellTablePanel((QueryTableCell) getCell());
        }
        return renderer;
    }

    TableVertexView getLayout() {
        return this;
    }

    /** How far the column list is scrolled; 0 before the vertex was drawn. */
    int getTopOffset() {
        return renderer == null ? 0 : renderer.getScrollPosition();
    }
}
