/*
 * Lets a graph cell supply the view that draws it.
 */
package com.alvino.qbuild.gui;

import org.jgraph.graph.CellView;

/**
 * A graph cell that brings its own view.
 */
interface Selectable {
    CellView getView();
}
