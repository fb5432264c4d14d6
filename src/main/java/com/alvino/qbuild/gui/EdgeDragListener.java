/*
 * Handles mouse drags over the join graph in one of two modes. In edge mode it raises the edge
 * being drawn and highlights the port under the mouse on a table vertex. It may switch the cursor,
 * then moves the edge's end point to the mouse and pushes the change into the layout cache.
 * Outside edge mode it forwards the drag, in vertex-local coordinates, to the table vertex under
 * the mouse, gated by a drag distance measured on the first drag event. The selected port, editing
 * edge and drag distance are shared state read and written through JoinGraph's static accessors.
 */
package com.alvino.qbuild.gui;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;

class EdgeDragListener extends MouseMotionAdapter {

    private final JoinGraph graphPanel;

    EdgeDragListener(JoinGraph graphPanel) {
        this.graphPanel = graphPanel;
    }

    public void mouseDragged(MouseEvent e) {

        // while an edge is being drawn its end point follows the mouse,
        // otherwise the cell under the mouse may be resized

        if (JoinGraph.isEdgeMode(graphPanel)) {
            // Brings the edge to the front so it is painted over the vertices it crosses.
            graphPanel.getGraphLayoutCache().toFront(new Object[]
                {JoinGraph.getEditingEdge(graphPanel)});
            Object cellHit = JoinGraph.findCellAt(graphPanel, e);
            graphPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // Unhighlights the port chosen by the previous drag event, unless it is the edge's own
            // source port. This way only the source and the current target stay highlighted.
            if (JoinGraph.getSelectedPort(graphPanel) != null
                && JoinGraph.getEditingEdge(graphPanel).getSource() != JoinGraph.getSelectedPort(graphPanel))
                JoinGraph.getSelectedPort(graphPanel).setSelected(false);
            if (cellHit instanceof TableVertex) {
                boolean popup = e.isPopupTrigger();
                TableVertex mouseHit = (TableVertex)cellHit;
                Rectangle2D bounds = GraphConstants.getBounds(mouseHit.getAttributes());

                GraphCellTablePanel renderer = (GraphCellTablePanel)((TableVertexView)mouseHit
                    .getView()).getRenderer();
                // Converts to coordinates relative to the vertex's top-left corner, as getPortAt
                // expects. For example, the mouse at (150, 90) over bounds starting at (100, 40)
                // gives (50, 50).
                int x1 = e.getX() - (int)bounds.getX();
                int y1 = e.getY() - (int)bounds.getY();
                MouseEvent event = new MouseEvent((Component)e.getSource(),
                                                  e.getID(), e.getWhen(),
                                                  e.getModifiers(), x1, y1,
                                                  e.getClickCount(), popup,
                                                  e.getButton());
                // Set to null when no port lies under the point, which leaves nothing highlighted.
                JoinGraph
                    .setSelectedPort(graphPanel, mouseHit.getPortAt(x1, y1));

                if (JoinGraph.getSelectedPort(graphPanel) != null) {
                    JoinGraph.getSelectedPort(graphPanel).setSelected(true);
                    // The cursor is swapped when the target port or the edge's source port has
                    // index 0. If the cursor cannot be created, the default set above stays.
                    if (JoinGraph.getSelectedPort(graphPanel).getIndex() == 0
                        || ((GraphPort)JoinGraph.getEditingEdge(graphPanel)
                                    .getSource()).getIndex() == 0)
                        try {
                            Cursor c = Cursor.getSystemCustomCursor(
                                cursorName);
                            graphPanel.setCursor(c);
                        } catch (AWTException ignored) {
                            // the cursor is left as it is
                        }
                }
            } else if (((GraphPort)JoinGraph.getEditingEdge(graphPanel).getSource())
                .getIndex() == 0) try {
                // Away from any vertex, the cursor still changes when the edge started from a port
                // with index 0.
                Cursor c = Cursor.getSystemCustomCursor(cursorName);
                graphPanel.setCursor(c);
            } catch (AWTException ignored) {
                // the cursor is left as it is
            }
            // The edge's points are cloned, the second entry is replaced by the mouse position,
            // and the list is written back. set(1) needs the list to hold at least two points.
            AttributeMap attr = JoinGraph.getEditingEdge(graphPanel)
                .getAttributes();
            List points = attr.clonePoints(GraphConstants
                .getPoints(attr).toArray(), true);
            points.set(1, new Point(e.getX(), e.getY()));
            GraphConstants.setPoints(attr, points);
            // Inserts the edge into the layout cache the first time it has no view, so that the
            // edit and update below have a view to act on.
            if (graphPanel.getGraphLayoutCache().getMapping(JoinGraph
                .getEditingEdge(graphPanel), false) == null)
                graphPanel
                    .getGraphLayoutCache()
                    .insert(JoinGraph.getEditingEdge(graphPanel));
            graphPanel.getGraphLayoutCache()
                .editCell(JoinGraph.getEditingEdge(graphPanel), attr);
            graphPanel
                .getGraphLayoutCache().update(
                ((EditorEdge)JoinGraph
                .getEditingEdge(graphPanel)).getModelCell());
            // Returns so the vertex-resize handling below never runs while an edge is drawn.
            return;
        }
        Object cellHit = JoinGraph.findCellAt(graphPanel, e);
        // The same unhighlighting as in edge mode. Here the editing edge is checked for null
        // first, since outside edge mode there may be none.
        if (JoinGraph.getSelectedPort(graphPanel) != null
            && JoinGraph.getEditingEdge(graphPanel) != null
            && JoinGraph.getEditingEdge(graphPanel).getSource() != JoinGraph.getSelectedPort(graphPanel))
            JoinGraph.getSelectedPort(graphPanel).setSelected(false);
        if (cellHit instanceof TableVertex) {
            TableVertex cell = (TableVertex)cellHit;
            Rectangle2D bounds = GraphConstants.getBounds(cell
                .getAttributes());

            GraphCellTablePanel renderer = (GraphCellTablePanel)((TableVertexView)cell
                .getView()).getRenderer();
            int x1 = e.getX() - (int)bounds.getX();
            int y1 = e.getY() - (int)bounds.getY();
            MouseEvent event = new MouseEvent((Component)e.getSource(),
                                              e.getID(), e.getWhen(),
                                              e.getModifiers(), x1, y1,
                                              e.getClickCount(), false,
                                              e.getButton());

            // A negative distance means it has not yet been measured for this drag. It is then set
            // to the horizontal gap between the mouse and the vertex's right edge. For example,
            // width 200 and local x 190 give 10.
            if (JoinGraph.getDragDistance(graphPanel) < 0d) {
                JoinGraph
                    .setDragDistance(graphPanel, Math.abs(x1 - bounds.getWidth()));
            }

            // A gap of 20 or more ignores the drag. A gap above 5 and below 20 forwards it to the
            // vertex. A gap of 5 or less does nothing. The stored value of 10 from the example is
            // forwarded.
            if (JoinGraph.getDragDistance(graphPanel) >= 20d) return;
            if (JoinGraph.getDragDistance(graphPanel) > 5d) {
                cell.mouseDragged(event);
                // Pushes the vertex's changed attributes, such as new bounds, into the layout
                // cache so the view repaints.
                graphPanel.getGraphLayoutCache()
                    .editCell(cell, cell.getAttributes());
            }
        }
    }

    /**
     * Filled once by the static initialiser below, and read by both cursor switches in
     * mouseDragged.
     */
    private static String cursorName;

    // the cursor name is stored XOR-encoded
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        // The interned result is assigned during class loading, before any drag event can read it.
        cursorName = new String(chars).intern();
    }
}
