/*
 * Computes where edges attach to a port row of a table vertex in a JGraph view. anchorPoint picks
 * the x coordinate from the owning vertex's bounds: the left edge, the right edge or the centre.
 * The choice depends on whether the edge is a self-loop, joins two ports of one vertex, or leads
 * to a vertex lying wholly to the left. computeY supplies the y coordinate in every case from the
 * port's offset. Both getLocation overloads delegate to these two methods.
 */
package com.alvino.qbuild.gui;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.jgraph.graph.CellView;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.PortView;

class EdgeAnchorPort extends PortView
{


    /**
     * Both the owning vertex and the model port are kept because computeY reads the port offset
     * and the vertex layout's top offset.
     */
    public EdgeAnchorPort(final TableVertex owner, GraphPort port)
    {
        super(port);
        this.owner = owner;
        this.port = port;
    }

    public Point2D anchorPoint(EdgeView edge, boolean source)
    {
        Rectangle2D rectangle2D = getParentView().getBounds();
        if (edge != null)
        {
            Point2D nearest = null;
            // self-loop: source and target anchors are shifted apart vertically
            if (edge.getSource() == edge.getTarget())
            {
                if (source)
                {
                    nearest = new Point2D.Double(rectangle2D.getMaxX(), computeY(rectangle2D) + 5);
                    return nearest;
                }
                else
                {
                    nearest = new Point2D.Double(rectangle2D.getMaxX(), computeY(rectangle2D) - 5);
                    return nearest;
                }
            }
            // Two different ports on the same vertex both anchor on the right edge at their own
            // rows.
            if (edge.getSource() != null && edge.getTarget() != null && edge.getSource().getParentView() == edge.getTarget().getParentView())
            {
                nearest = new Point2D.Double(rectangle2D.getMaxX(), computeY(rectangle2D));
                return nearest;
            }
            // the location looked up here is not used further
            Object next = null;
            if (this == edge.getSource())
            {
                List points = edge.getPoints();
                if (points.size() > 1)
                {
                    next = points.get(points.size() - 1);
                    if (next instanceof PortView)
                    {
                        next = ((PortView) next).getLocation();
                    }
                    else
                    {
                        next = edge.getPoint(points.size() - 1);
                    }
                }
            }
            else if (edge.getSource() != null)
            {
                next = ((PortView) edge.getSource()).getLocation();
            }
            CellView nextView = null;
            if (edge.getSource() != null && edge.getTarget() != null)
            {
                // The other end's bounds come from the target's vertex when this port is the
                // source, otherwise from the source's vertex.
                nextView = edge.getTarget().getParentView();
                Rectangle2D nextRect = null;
                if (edge.getSource() == this)
                {
                    nextRect = nextView.getBounds();
                }
                else
                {
                    nextRect = edge.getSource().getParentView().getBounds();
                }
                // Example: own bounds x 300–400 and other vertex x 50–200 gives 300 > 200, so the
                // anchor is at x 300; any other placement uses x 400.
                if (rectangle2D.getMinX() > nextRect.getMaxX())
                {
                    nearest = new Point2D.Double(rectangle2D.getMinX(), computeY(rectangle2D));
                    return nearest;
                }
                else if (rectangle2D.getMaxX() < nextRect.getMinX())
                {
                    nearest = new Point2D.Double(rectangle2D.getMaxX(), computeY(rectangle2D));
                    return nearest;
                }
                else
                {
                    nearest = new Point2D.Double(rectangle2D.getMaxX(), computeY(rectangle2D));
                    return nearest;
                }
            }
            else
            {
                // With either end unset, the anchor falls at the horizontal centre.
                nearest = new Point2D.Double(rectangle2D.getCenterX(), computeY(rectangle2D));
                return nearest;
            }
        }
        return new Point2D.Double(rectangle2D.getCenterX(), computeY(rectangle2D));
    }

    // vertical anchor position, kept inside the cell bounds
    private int computeY(Rectangle2D rectangle2D)
    {
        // Example: minY 100, maxY 200, offset 40 and top offset 10 give 130. Offset 0 gives 90,
        // raised to 110. Offset 150 gives 240, lowered to 198.
        int py = (int) (rectangle2D.getMinY() + port.getOffset() - TableVertex.getView(owner).getLayout().getTopOffset());
        if (py < rectangle2D.getMinY())
        {
            py = (int) (rectangle2D.getMinY() + 10);
        }
        if (py > rectangle2D.getMaxY())
        {
            py = (int) (rectangle2D.getMaxY() - 2);
        }
        return py;
    }

    /**
     * nearest is not consulted and source is passed as true, so on a self-loop this gives the +5
     * anchor.
     */
    public Point2D getLocation(EdgeView edge, Point2D nearest)
    {
        return anchorPoint(edge, true);
    }

    /**
     * Without an edge, the port sits at the vertex's horizontal centre on its own row.
     */
    public Point2D getLocation()
    {
        Rectangle2D rectangle2D = getParentView().getBounds();
        return new Point2D.Double(rectangle2D.getCenterX(), computeY(rectangle2D));
    }
    private GraphPort port;
    private final TableVertex owner;
}
