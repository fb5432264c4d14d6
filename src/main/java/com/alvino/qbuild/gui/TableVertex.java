/*
 * Models a table in the query graph as a vertex whose children are one GraphPort per column, each
 * carrying its column index. The vertex lazily creates one TableVertexView, and that view's
 * renderer draws the column list. getPortAt turns a point into a column row using that renderer's
 * scroll position, and mouse drags on the vertex are forwarded to the same renderer.
 */
package com.alvino.qbuild.gui;

import java.awt.event.MouseEvent;

import org.jgraph.graph.CellView;
import org.jgraph.graph.GraphConstants;

/**
 * The vertex of a table in the builder's graph, with one port per column.
 */
class TableVertex extends QueryTableCell implements Selectable {
    static boolean flag;
    static boolean modeFlag;
    static boolean anyMouseButton;

    private TableVertexView view;

    TableVertex(QueryGraph graph, String alias) {
        super(graph, alias);
        // Port i belongs to column i; getPort later finds ports by this index, not by their
        // position among the children.
        for (int i = 0; i < getColumns().length; i++) {
            add(new GraphPort(this, i));
        }
    }

    public CellView getView() {
        // Created once and then kept, so every caller shares the same view and its renderer, along
        // with the renderer's scroll state.
        if (view == null) {
            view = new TableVertexView(this);
        }
        return view;
    }

    static TableVertexView getView(TableVertex model) {
        return (TableVertexView) model.getView();
    }

    /** A disabled table stays where it is: it can be neither moved nor sized. */
    public void setEnabled(boolean enabled) {
        GraphConstants.setMoveable(getAttributes(), enabled);
        GraphConstants.setSizeable(getAttributes(), enabled);
    }

    /** The port of the column row at the point (relative to the vertex), or null. */
    GraphPort getPortAt(int x, int y) {
        // Rows start 19 pixels down and are 21 high, shifted by the scroll offset. With offset 0,
        // y = 61 gives (61 - 19) / 21 = row 2; with offset 21 the same point is row 3. A row past
        // the last column gets null from getPort.
        int row = (y - 19 + getView(this).getTopOffset()) / 21;
        return y < 19 ? null : getPort(row);
    }

    /** The port of the column row, or null: bringing cells to the front reorders the ports among the children. */
    GraphPort getPort(int row) {
        for (int i = 0; i < getChildCount(); i++) {
            if (((GraphPort) getChildAt(i)).getIndex() == row) {
                return (GraphPort) getChildAt(i);
            }
        }
        return null;
    }

    /** Drags the column list's scroll bar. */
    void mouseDragged(MouseEvent e) {
        ((GraphCellTablePanel) getView(this).getRenderer()).mouseDragged(e);
    }
}
