/*
 * A one-pixel graph port tied to one row of a table vertex. It holds its own selection flag and a
 * fixed view built at construction. Its row index sets both its vertical offset and the model cell
 * it resolves to.
 */
package com.alvino.qbuild.gui;

import java.awt.Dimension;

import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultPort;

import com.alvino.qbuild.model.Cell;

class GraphPort extends DefaultPort implements Selectable
{

    EdgeAnchorPort view;
    private int index;
    private boolean selected;
    private final TableVertex vertex;

    public GraphPort(TableVertex vertex, int index)
    {
        this.vertex = vertex;
        this.index = index;
        view = new EdgeAnchorPort(vertex, this);
    }

    public Dimension getPortSize()
    {
        return new Dimension(1, 1);
    }

    public CellView getView()
    {
        return view;
    }

    public void refresh()
    {
    }

    public int getOffset()
    {
        // Grows linearly with the index: index 0 gives 32, index 2 gives 74.
        return 21 + 21 * getIndex() + 10 + 1;
    }

    public int getIndex()
    {
        return index;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean flag)
    {
        selected = flag;
    }

    public Cell getItem()
    {
        return vertex.getCell(getIndex());
    }
}
