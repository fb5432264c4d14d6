/*
 * Shows the document's tables as vertices and its joins as edges, and offers the popup menu
 * through which the user edits them. Menu listeners call back into executeCommand and setMode with
 * numeric codes. Command 1015 changes the document first and fires a change afterwards, so
 * listeners rebuild from the updated document. The mode field decides whether a drag moves tables
 * or draws a join, and setMode keeps the Select and Join items in step with it.
 */
package com.alvino.qbuild.gui;

import com.alvino.qbuild.model.Document;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphCell;
import org.jgraph.graph.GraphConstants;

/**
 * The builder's graph with its popup commands: 1015 removes the selected tables and joins, 1017 returns to
 * the select mode, 1018 sets the tables in a row, and mode 1011 draws joins.
 */
class QueryGraph extends JoinGraph {
    /** Shows the column types in the tables. */
    private final JCheckBoxMenuItem checkItem = new JCheckBoxMenuItem("Types");
    /** The per-table option of the popup's table. */
    private final JCheckBoxMenuItem optionBox = new JCheckBoxMenuItem("Option");
    /**
     * The Select and Join items are shared by every popup; a Swing component has one parent, so
     * adding them to a new popup moves them out of the previous one.
     */
    private final JCheckBoxMenuItem selectItem = new JCheckBoxMenuItem("Select", true);
    private final JCheckBoxMenuItem joinItem = new JCheckBoxMenuItem("Join");
    private final PopupOwner popupOwner = new PopupOwner(this);
    /**
     * 1011 is join mode; any other value, such as the 0 set by command 1017, lets drags move
     * tables.
     */
    private int mode;

    QueryGraph(Document document) {
        super(document);
        optionBox.addActionListener(new ToggleOptionAction(this));
        selectItem.addActionListener(new ExclusiveMenuItemListener(this, selectItem, joinItem));
        joinItem.addActionListener(new SetModeListener(this));
        // Checks both press and release, since the platform decides on which of the two
        // isPopupTrigger is true.
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
    }

    void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        Object cell = findCellAt(this, e);
        JPopupMenu popup = new JPopupMenu();
        if (cell instanceof TableVertex) {
            // Selects the table under the mouse, so Remove and the table items act on it.
            setSelectionCell(cell);
            popup.add(item("Enable", new EnableCellListener(this, (GraphCell) cell)));
            popup.add(item("Disable", new DisableCellListener(this, (GraphCell) cell)));
            popup.add(optionBox);
        }
        // Remove is offered over any cell, table or join edge; over empty space the popup has only
        // the view items.
        if (cell != null) {
            popup.add(item("Remove", new RemoveSelectionListener(this)));
        }
        // A new item for each popup, showing the current state of checkItem.
        JCheckBoxMenuItem types = new JCheckBoxMenuItem(checkItem.getText(), checkItem.isSelected());
        types.addActionListener(new CheckBoxMenuListener(this, types));
        popup.add(types);
        popup.add(selectItem);
        popup.add(joinItem);
        popup.add(item("Arrange", new ArrangeTablesListener(this)));
        popup.addPopupMenuListener(new PopupMenuFontListener(popupOwner));
        popup.show(this, e.getX(), e.getY());
    }

    private static JMenuItem item(String text, java.awt.event.ActionListener listener) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(listener);
        return item;
    }

    boolean isJoinMode() {
        return mode == 1011;
    }

    /** In join mode a drag draws a join and moves no table. */
    public boolean isMoveable() {
        return !isJoinMode() && super.isMoveable();
    }

    /** Adds the vertex of a table of the document, right of the others. */
    TableVertex addTable(String alias) {
        TableVertex vertex = new TableVertex(this, alias);
        // Counts only table vertices, so each table lands 230 pixels right of the one before: the
        // third (n = 2) at x 480, y 20, sized 200 by 160.
        int n = getVertices().size();
        GraphConstants.setBounds(vertex.getAttributes(), new Rectangle2D.Double(20 + 230 * n, 20, 200, 160));
        getGraphLayoutCache().insert(vertex);
        return vertex;
    }

    List<TableVertex> getVertices() {
        List<TableVertex> list = new ArrayList<TableVertex>();
        // Only top-level cells that are tables, in the model's root order; edges and ports are
        // left out.
        for (Object root : DefaultGraphModel.getRoots(getModel())) {
            if (root instanceof TableVertex) {
                list.add((TableVertex) root);
            }
        }
        return list;
    }

    static void executeCommand(QueryGraph graph, int code) {
        if (code == 1015) {
            // Read before clearSelection, which would empty it.
            Object[] cells = graph.getSelectionCells();
            for (Object cell : cells) {
                if (cell instanceof TableVertex) {
                    // The document is changed before the graph cells go, so the change fired at
                    // the end finds the tables gone and showTables does not add them back.
                    graph.document.removeTable(((TableVertex) cell).getAlias());
                } else if (cell instanceof EditorEdge) {
                    graph.document.getJoins().remove(((EditorEdge) cell).join);
                }
            }
            graph.clearSelection();
            // getDescendants adds the cells' children, such as ports, so they leave the layout
            // cache with their parents.
            graph.getGraphLayoutCache().remove(graph.getDescendants(cells), true, true);
            graph.document.fireChange(graph);
        } else if (code == 1017) {
            graph.mode = 0;
        } else if (code == 1018) {
            // Same spacing as addTable, but each table keeps its own size, and editCell makes the
            // cache take the new bounds; for example i = 1 gives x 250.
            List<TableVertex> vertices = graph.getVertices();
            for (int i = 0; i < vertices.size(); i++) {
                Rectangle2D bounds = GraphConstants.getBounds(vertices.get(i).getAttributes());
                GraphConstants.setBounds(vertices.get(i).getAttributes(),
                    new Rectangle2D.Double(20 + 230 * i, 20, bounds.getWidth(), bounds.getHeight()));
                graph.getGraphLayoutCache().editCell(vertices.get(i), vertices.get(i).getAttributes());
            }
        }
    }

    static void setMode(QueryGraph graph, int mode) {
        graph.mode = mode;
        // Keeps the two check items exclusive: mode 1011 checks Join, anything else checks Select.
        graph.selectItem.setState(mode != 1011);
        graph.joinItem.setState(mode == 1011);
    }

    static Document getDocument(QueryGraph graph) {
        return graph.document;
    }

    static QueryGraph getModel(QueryGraph graph) {
        return graph;
    }

    static QueryGraph getGraphModel(QueryGraph graph) {
        return graph;
    }

    static AbstractButton getCheckItem(QueryGraph graph) {
        return graph.checkItem;
    }

    static AbstractButton getOptionBox(QueryGraph graph) {
        return graph.optionBox;
    }

    static Object getSelectedCell(QueryGraph graph) {
        return graph.getSelectionCell();
    }

    /** Draws the tables again, after an option that changes their rows. */
    static void refreshLayout(QueryGraph graph) {
        // Each vertex's view renderer is a GraphCellTablePanel; its title is recomputed before all
        // views are updated.
        for (TableVertex vertex : graph.getVertices()) {
            ((GraphCellTablePanel) TableVertex.getView(vertex).getRenderer()).refreshTitle();
        }
        refreshView(graph);
    }

    static void refreshView(QueryGraph graph) {
        CellView[] views = graph.getGraphLayoutCache().getCellViews();
        graph.getGraphLayoutCache().update(views);
        graph.repaint();
    }

    void setDocumentFlag(Document document, String name, boolean value) {
        // Stored as a Boolean in the document's settings map, replacing any earlier value under
        // that name.
        document.getSettings().put(name, Boolean.valueOf(value));
    }

    void setCellProperty(TableVertex cell, String name, String value) {
        cell.getAttributes().put(name, value);
    }

    void setProperty(Object cell, String name, boolean value) {
        ((GraphCell) cell).getAttributes().put(name, Boolean.valueOf(value));
    }

    /** A text property of a cell, or null. */
    String getAttribute(GraphCell cell, String name) {
        Object value = cell.getAttributes().get(name);
        // A missing value, or one that is not a String, yields null.
        return value instanceof String ? (String) value : null;
    }

    boolean showsColumnTypes() {
        return checkItem.isSelected();
    }
}
