/*
 * Routes edges as right-angled paths. Each end is a port location, the centre of the attached
 * view, or the edge's existing point. The interior control points are replaced by two bends at
 * half the vertical distance or, for an edge from a view to itself, by a four-point loop under the
 * parent view. The list-returning route works on a copy of the edge's points.
 */
package com.alvino.explan.ids115.graph;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jgraph.graph.Edge;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.PortView;

public class OrthogonalEdgeRouting implements Edge.Routing {

    /**
     * Routes the edge with two bends at half the vertical distance;
     * an edge from a vertex to itself gets a small loop below the vertex.
     */
    public void route(EdgeView edge, List points) {
        Point2D p0;
        Point2D pe;
        p0 = edge.getPoint(0);
        if (edge.getSource() instanceof PortView)
            p0 = ((PortView) edge.getSource()).getLocation(null);
        else if (edge.getSource() != null) {
            Rectangle2D r = edge.getSource().getBounds();
            p0 = edge.getAttributes().createPoint(r.getCenterX(), r.getCenterY());
        }

        // Indexes by the passed list's size, so that list is expected to mirror the edge's points.
        pe = edge.getPoint(points.size() - 1);
        if (edge.getTarget() instanceof PortView)
            pe = ((PortView) edge.getTarget()).getLocation(null);
        else if (edge.getTarget() != null) {
            Rectangle2D r = edge.getTarget().getBounds();
            pe = edge.getAttributes().createPoint(r.getCenterX(), r.getCenterY());
        }

        if (p0 != null && pe != null) {
            Point2D[] wp = null;
            if (edge.getSource() == edge.getTarget() && edge.getSource() != null) {
                Rectangle2D r = edge.getSource().getParentView().getBounds();
                // Example: parent bounds at (0,0), 90 wide and 30 high, give a = 30 and loop
                // points (30,30), (30,40), (60,40), (60,30).
                double a = r.getWidth() / 3;
                double offset = 10;
                wp = new Point2D[4];
                wp[0] = edge.getAttributes().createPoint(r.getX() + a, r.getY() + r.getHeight());
                wp[1] = edge.getAttributes().createPoint(r.getX() + a, r.getY() + r.getHeight() + offset);
                wp[2] = edge.getAttributes().createPoint(r.getX() + 2 * a, r.getY() + r.getHeight() + offset);
                wp[3] = edge.getAttributes().createPoint(r.getX() + 2 * a, r.getY() + r.getHeight());
            } else {
                double my;

                // Example: p0 (10,0) and pe (50,100) give my = 50 and bends (10,50) and (50,50).
                my = p0.getY() + (pe.getY() - p0.getY()) / 2;
                wp = new Point2D[2];
                wp[0] = edge.getAttributes().createPoint(p0.getX(), my);
                wp[1] = edge.getAttributes().createPoint(pe.getX(), my);
            }
            // Existing interior slots are overwritten while an end point still follows them;
            // otherwise new points are inserted before the end, so index 0 and the last index stay
            // the endpoints.
            for (int i = 0; i < wp.length; i++) {
                if (points.size() > i+2) {
                    points.set(i+1, wp[i]);
                } else {
                    points.add(i + 1, wp[i]);
                }
            }
            // Drop leftover control points before the end point
            while (points.size() > wp.length + 2)
                points.remove(points.size() - 2);
        }
    }

    public List route(GraphLayoutCache cache, EdgeView edge) {
        // The ArrayList constructor copies the edge's points, so routing edits only this copy.
        List points = new ArrayList(edge.getPoints());
        route(edge, points);
        return points;
    }

    public int getPreferredLineStyle(EdgeView edge) {
        return NO_PREFERENCE;
    }

}
