/*
 * On every graph selection change, sends all cell views in the layout cache to the back, then
 * raises the cells named by the event. Those cells are painted above the rest.
 */
package com.alvino.qbuild.gui;

import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.GraphLayoutCache;

class SelectionToFrontListener implements GraphSelectionListener {

    private final JoinGraph graphPanel;

    SelectionToFrontListener(JoinGraph graphPanel) {
        this.graphPanel = graphPanel;
    }

    public void valueChanged(GraphSelectionEvent e) {
        Object[] objects = e.getCells();
        GraphLayoutCache cache = graphPanel.getGraphLayoutCache();
        cache.toBack(cache
            .getCells(cache.getCellViews()));
        // The order matters. Because everything is sent back first, the event's cells end up as
        // the only ones raised above the others.
        cache.toFront(objects);
    }

}
