/*
 * JGraph over a DefaultGraphModel with a GraphCellViewFactory, tied to one Document, that lets the
 * user draw a join from one column row of a table to a column row of another. A mouse press starts
 * a temporary EditorEdge at the GraphPort under the pointer and sets edge mode; a release ends it.
 * The edge is kept, and a join added to the document, only when the target port belongs to another
 * vertex. The static accessors expose the drag state to the package's listeners, such as the
 * EdgeDragListener registered here. isJoinMode() returns false in this class, so startJoin never
 * begins an edge unless a subclass overrides it.
 */
package com.alvino.qbuild.gui;

import com.alvino.qbuild.model.Document;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jgraph.JGraph;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;

/**
 * The builder's graph of tables and joins. In join mode a drag from a column row to a column row of another
 * table draws a join.
 */
class JoinGraph extends JGraph {
    final Document document;
    private boolean edgeMode;
    private EditorEdge editingEdge;
    private GraphPort selectedPort;
    /**
     * -1 is reset on every press and release, so each drag starts from the same value.
     */
    private double dragDistance = -1;

    JoinGraph(Document document) {
        super(new DefaultGraphModel());
        // The custom view factory is installed before any cell is added, so every cell gets its
        // view from it.
        setGraphLayoutCache(new GraphLayoutCache(getModel(), new GraphCellViewFactory()));
        this.document = document;
        addMouseMotionListener(new EdgeDragListener(this));
        getSelectionModel().addGraphSelectionListener(new SelectionToFrontListener(this));
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                startJoin(e);
            }

            public void mouseReleased(MouseEvent e) {
                endJoin();
            }
        });
    }

    /** In join mode, starts a join at the column row under the mouse. */
    void startJoin(MouseEvent e) {
        // Reset even when no join starts.
        dragDistance = -1;
        Object cell = findCellAt(this, e);
        if (!isJoinMode() || !(cell instanceof TableVertex)) {
            return;
        }
        Rectangle2D bounds = GraphConstants.getBounds(((TableVertex) cell).getAttributes());
        // Port lookup is relative to the vertex's bounds: a press at (150, 80) on a vertex at
        // (100, 50) asks for the port at (50, 30).
        GraphPort port = ((TableVertex) cell).getPortAt(e.getX() - (int) bounds.getX(), e.getY() - (int) bounds.getY());
        if (port == null) {
            return;
        }
        editingEdge = new EditorEdge(this);
        editingEdge.setSource(port);
        // Both points start at the press location, a zero-length line, until they are changed.
        List<Point> points = new ArrayList<Point>();
        points.add(e.getPoint());
        points.add(e.getPoint());
        GraphConstants.setPoints(editingEdge.getAttributes(), points);
        // Set only once a port was found, so a press elsewhere never enters edge mode.
        edgeMode = true;
    }

    /** Ends a join being drawn: it is kept when it ends on a column of another table. */
    void endJoin() {
        // The state is cleared before any return below, so the next drag always starts fresh.
        EditorEdge edge = editingEdge;
        GraphPort target = selectedPort;
        edgeMode = false;
        editingEdge = null;
        selectedPort = null;
        dragDistance = -1;
        if (edge == null) {
            return;
        }
        if (target != null) {
            target.setSelected(false);
        }
        GraphPort source = (GraphPort) edge.getSource();
        // No target, or a target on the same table as the source, drops the edge from the layout
        // cache.
        if (target == null || target.getParent() == source.getParent()) {
            getGraphLayoutCache().remove(new Object[] {edge});
            return;
        }
        addJoinEdge(edge, source, target);
        // The join the document returns is stored on the edge, and the change fires with the graph
        // as its source.
        edge.join = document.addJoin(source.getItem(), target.getItem());
        document.fireChange(this);
    }

    /** Shows a join between two ports. */
    void addJoinEdge(EditorEdge edge, GraphPort source, GraphPort target) {
        // The edge is taken out, its drag points and arrow dropped, and reinserted connected to
        // both ports so it is drawn between them.
        getGraphLayoutCache().remove(new Object[] {edge});
        edge.getAttributes().remove(GraphConstants.POINTS);
        GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_NONE);
        ConnectionSet connections = new ConnectionSet();
        connections.connect(edge, source, target);
        getGraphLayoutCache().insert(new Object[] {edge}, null, connections, null, null);
    }

    boolean isJoinMode() {
        // Always false here, so in this class a press never starts a join.
        return false;
    }

    static boolean isEdgeMode(JoinGraph graph) {
        return graph.edgeMode;
    }

    static DefaultEdge getEditingEdge(JoinGraph graph) {
        return graph.editingEdge;
    }

    static Object findCellAt(JoinGraph graph, MouseEvent e) {
        Point p = e.getPoint();
        // The first cell at the point, or null when there is none.
        return graph.getFirstCellForLocation(p.getX(), p.getY());
    }

    static GraphPort getSelectedPort(JoinGraph graph) {
        return graph.selectedPort;
    }

    static void setSelectedPort(JoinGraph graph, GraphPort port) {
        graph.selectedPort = port;
    }

    static double getDragDistance(JoinGraph graph) {
        return graph.dragDistance;
    }

    static void setDragDistance(JoinGraph graph, double distance) {
        graph.dragDistance = distance;
    }
}
