package com.alvino.qbuild.gui;

import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.GraphModel;

public class GraphCellViewFactory extends DefaultCellViewFactory
{
    // called to turn a graph-model into a graph-view
    public CellView createView(GraphModel model, Object cell)
    {
        // cells that provide their own view use it
        if(cell instanceof Selectable)
            return ((Selectable) cell).getView();

        // use default
        return super.createView(model, cell);
    }
}
