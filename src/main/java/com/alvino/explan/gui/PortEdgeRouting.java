package com.alvino.explan.gui;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import com.alvino.explan.ids115.graph.OrthogonalEdgeRouting;

import org.jgraph.graph.EdgeView;
import org.jgraph.graph.PortView;

/* PortEdgeRouting
 * routes an edge through intermediate points between its ends;
 * an edge from a cell to itself is drawn as a loop below that cell.
 */
public class PortEdgeRouting extends OrthogonalEdgeRouting {
     /*
      *  route - computes and sets absolute points for an EdgeView
      */
     public void route(EdgeView edge, List points) {

	 Point2D prev = edge.getPoint(0);

	 // use port location as previous point if source is a PortView
	 if ((edge.getSource() instanceof PortView))
	     {
		 prev = ((PortView) edge.getSource()).getLocation(null);
	     }
	 // else, if source cell exists, use its bounds center
	 else
	     if (edge.getSource() != null) {
		 Rectangle2D bounds = edge.getSource().getBounds();
		 prev = edge.getAttributes().createPoint
		     (bounds.getCenterX(), bounds.getCenterY());
	     }

	 // use last point if it exists
	 Point2D next = edge.getPoint(points.size() - 1);

	 // use port location as next point if target is a PortView
	 if (edge.getTarget() instanceof PortView) {
	     next = ((PortView) edge.getTarget()).getLocation(null);
	 }
	 // else, use its bounds center if the target cell exists
	 else if (edge.getTarget() != null) {
	     Rectangle2D bounds = edge.getTarget().getBounds();
	     next = edge.getAttributes().createPoint
		 (bounds.getCenterX(), bounds.getCenterY());
	 }

	 // if we got two points, generate more route points
	 if (prev != null && next != null)
	     {

		 Point2D[] p = null;
		 // generate points between prev and next
		 if (edge.getSource() == edge.getTarget()
		     && edge.getSource() != null) {
		     double dist = 10;
		     // loop below the cell that owns the source port
		     Rectangle2D bounds =
			 edge.getSource().getParentView().getBounds();
		     // compute points
		     double third = bounds.getWidth() / 3.0f;
		     p = new Point2D[4];
		     p[0] = edge.getAttributes().createPoint
			 (bounds.getX() + third,
			  bounds.getY() + bounds.getHeight());
		     p[1] = edge.getAttributes().createPoint
			 (bounds.getX() + third,
			  bounds.getY() + bounds.getHeight() + dist);
		     p[2] = edge.getAttributes().createPoint
			 (bounds.getX() + 2.0f * third,
			  bounds.getY() + bounds.getHeight() + dist);
		     p[3] = edge.getAttributes().createPoint
			 (bounds.getX() + 2.0f * third,
			  bounds.getY() + bounds.getHeight());
		 }
		 else {
		     // get median point
		     double y = prev.getY() + (next.getY() -
					       prev.getY()) / 2.0;

		     // partway between two cells
		     p = new Point2D[2];
		     p[0] = edge.getAttributes()
			 .createPoint(prev.getX(),y);
		     p[1] = edge.getAttributes()
			 .createPoint(next.getX(),y);
		 }

		 // add the points to edge points array
		 for (int i = 0; i < p.length; i += 1) {
		     // the edge already has waypoints besides its two ends
		     if (points.size() > 2) {
			 // replace existing waypoints,
			 // or adds new ones as needed
			 if (i < points.size() - 2) {
			     points.set(i + 1,p[i]);
			 }
			 else {
			     points.add(i + 1,p[i]);
			 }
			 // add the points if there are no waypoints yet
		     }
		     else {
			 points.add(i + 1, p[i]);
		     }
		 }

		 // remove leftover waypoints beyond the generated ones
		 while (points.size() > p.length + 2) {
		     points.remove(points.size() - 2);
		 }
	     }
     }
}
