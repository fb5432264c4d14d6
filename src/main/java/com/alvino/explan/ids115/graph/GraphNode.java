/*
 * A vertex for ExplainController's graph that draws everything from its plan item: title, detail
 * lines, icon, and colours by item type and dark mode. The constructor sizes the box from the
 * longest of the title and detail lines and from the number of detail lines.
 */
package com.alvino.explan.ids115.graph;

import com.alvino.explan.lang.PlanItem;
import com.alvino.ifxstudio.GUIDefaults;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;

/**
 * A plan node in the graph: a box with its icon, title and details, sized to its text.
 */
public class GraphNode extends DefaultGraphCell {
    private final PlanItem item;

    public GraphNode(PlanItem item) {
        super(item.getOperationText());
        this.item = item;
        add(new DefaultPort());
        // getTitle works here because the item is already set.
        int width = getTitle().length();
        int lines = 0;
        String details = getDetails();
        if (details != null) {
            String[] parts = details.split("\n");
            lines = parts.length;
            for (int i = 0; i < parts.length; i++) {
                width = Math.max(width, parts[i].length());
            }
        }
        // 7 pixels per character plus 30, at most 400 wide; 26 high plus 15 per detail line. A
        // longest line of 30 characters and two detail lines give a 240 by 56 box.
        GraphConstants.setBounds(getAttributes(),
                new Rectangle2D.Double(0, 0, Math.min(width * 7 + 30, 400), 26 + lines * 15));
    }

    public PlanItem getPlanItem() {
        return item;
    }

    /** The edges whose target is this node, that is the edges from its children. */
    public Object[] getChildEdges(GraphModel model) {
        // Edges run from child to parent, so a node's incoming edges come from its children.
        return DefaultGraphModel.getIncomingEdges(model, this);
    }

    public Color getBackground() {
        if (GUIDefaults.isDarkMode) {
            // Items of type 1 get a blue tone and all others a neutral one, in both modes.
            return item.getType() == 1 ? new Color(40, 60, 90) : Color.DARK_GRAY;
        }
        return item.getType() == 1 ? new Color(220, 232, 250) : new Color(245, 245, 220);
    }

    public Color getForeground() {
        return GUIDefaults.isDarkMode ? Color.WHITE : Color.BLACK;
    }

    public Icon getIcon() {
        return item.getIcon();
    }

    public String getTitle() {
        String label = item.getLabel();
        // A null or empty label falls back to the operation text, which is also the cell's user
        // object.
        return label == null || label.length() == 0 ? item.getOperationText() : label;
    }

    /** The node's properties, one "name: value" line each, or null if it has none. */
    public String getDetails() {
        Map properties = item.getProperties();
        if (properties.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Iterator it = properties.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            // A newline goes only between entries, so there is none at the end; the line order
            // follows the map's iteration.
            sb.append(sb.length() > 0 ? "\n" : "").append(e.getKey()).append(": ").append(e.getValue());
        }
        return sb.toString();
    }
}
