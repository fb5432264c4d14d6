package com.alvino.explan.ids115.graph;

import com.alvino.ifxstudio.GUIDefaults;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;

/**
 * This class computes a tree layout
 * for graphs whose edges point from each child to its parent.
 */
public class ScaledTreeLayout extends TreeLayout {

    private static int siblingGap = SIBLING_GAP;
    private static int levelHeight = 70;

    /**
     * This hashtable is used to store the modification
     */
    private HashMap savedAttributes = new HashMap();
    private JGraph graph;



    public ScaledTreeLayout(JGraph g) {
        super(g);
        graph = g;
        if (GUIDefaults.isWindowsLargeFont()) {
            levelHeight =   (int)(70 * GUIDefaults.getFontScaleFactor());
            siblingGap = (int) (SIBLING_GAP * GUIDefaults.getFontScaleFactor());
        }
    }

    /**
     * This method places v at vx, vy,
     * and computes a neat layout of
     * the subtree rooted at v.
     *
     * @param v      the node (vertex) that is the root
     *               of the subtree
     * @param vx     the x coordinate
     * @param vy     the y coordinate
     * @return the x coordinate of the right-most
     *         child in the subtree
     */
    public int placeTree(GraphNode v, int vx, int vy) {
        AttributeMap map = v.getAttributes();
        Rectangle2D vb = GraphConstants.getBounds(map);
        // Get child edges
        Object[] edges = v.getChildEdges(graph.getModel());
        // No edges found => set default bounds
        if (edges.length == 0) {
            // Base case; single child
            int w = (int) (vx + vb.getWidth());
            // Set bounds inside Map
            // Keep the width and use a minimum height of 21
            double height = Math.max(vb.getHeight(), 21);
            double y = vy + (levelHeight - height)/2;
            GraphConstants.setBounds(map, new Rectangle2D.Double(vx, y, vb.getWidth(), height));
            // Don't Propagate Cell->Attributes
            // User must use "edit" instead
            savedAttributes.put(v, map);
            return w;
        }
        // Recursively place subtrees
        int w = vx;
        for (int i = 0; i < edges.length; i++) {
            // Find Child
            GraphNode t = ((GraphEdge) edges[i]).getSourceNode();
            w = placeTree(t, w, vy - levelHeight);
            if (edges.length - 1 != i)
                w += siblingGap;
        }
        // Center the node above its subtree
        if (w < vx + vb.getWidth())
            w = (int) vb.getWidth() + vx;
        double msx = (w - vx)/2.0 - vb.getWidth() / 2.0;
        // Set bounds inside Map
        // Keep the width and use a minimum height of 21
        double height = Math.max(vb.getHeight(), 21);
        double y = vy + (levelHeight - height)/2;
        GraphConstants.setBounds(map, new Rectangle2D.Double(vx + msx, y, vb.getWidth(), height));

        // Don't Propagate Cell->Attributes
        // User must use "edit" instead
        savedAttributes.put(v, map);
        // Return right-most x value
        return w;
    }

    public int subtreeHeight(GraphNode v, int baseHeight) {
        Object[] edges = DefaultGraphModel.getIncomingEdges(graph.getModel(), v);
        if (edges.length == 0) {
            return baseHeight;
        }
        int w = 0;
        for (int i = 0; i < edges.length; i++) {
            // Find Child
            GraphNode t = ((GraphEdge) edges[i]).getSourceNode();
            w = Math.max(subtreeHeight(t, baseHeight), w);
        }
        w += levelHeight;
        return w;
    }

    /**
     * Applies the collected bounds to the graph.
     */
    public void applyLayout() {
        graph.getGraphLayoutCache().edit(savedAttributes);
    }

}
