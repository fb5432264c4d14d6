/*
 * Builds the builder's screen around one document: a graph of its tables over an editor panel,
 * with a Save button on top. Every document change reruns showTables, which only adds the vertices
 * and join edges the graph lacks. portOf turns a join's column text into the port of a shown
 * table. The SQL and the condition panel are reached through the editor panel.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.qbuild.model.BuildItem;
import com.alvino.qbuild.model.Document;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The visual query builder: the graph of the query's tables and joins above, its lists and SQL below.
 */
public class MainFrame extends JPanel {
    static Class cellClass;

    private final Document project;
    final QueryGraph graph;
    private final EditorPanel editor;

    public MainFrame(DatabaseAccessor accessor, Document project) {
        super(new BorderLayout());
        this.project = project;
        graph = new QueryGraph(project);
        editor = new EditorPanel(this, project, accessor);
        // Each document change, including those made from the graph or the lists, reruns
        // showTables so new tables and joins appear in the graph.
        project.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                showTables();
            }
        });
        // Runs once before the split pane exists, so the graph already holds the document's tables
        // when it is first laid out.
        showTables();
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(graph), editor);
        split.setResizeWeight(0.6);
        add(split);
        add(EditorPanel.buttons("Save", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SaveDialog dialog = new SaveDialog(SwingUtilities.getWindowAncestor(MainFrame.this), MainFrame.this.project);
                dialog.setVisible(true);
            }
        }), BorderLayout.NORTH);
    }

    /** Gives each table of the query its vertex, and each join between two shown tables its edge. */
    void showTables() {
        // Keyed by alias, so a table already drawn keeps its vertex and position.
        Map<String, TableVertex> shown = new HashMap<String, TableVertex>();
        for (TableVertex vertex : graph.getVertices()) {
            shown.put(vertex.getAlias(), vertex);
        }
        boolean added = false;
        for (String alias : project.getTables().keySet()) {
            if (!shown.containsKey(alias)) {
                shown.put(alias, graph.addTable(alias));
                added = true;
            }
        }
        // Joins are walked only when this call added a vertex; a change that adds only a join
        // draws no new edge.
        for (BuildItem join : added ? project.getJoins() : new java.util.ArrayList<BuildItem>()) {
            GraphPort source = portOf(shown, join.getLeft().getText());
            GraphPort target = portOf(shown, join.getRight().getText());
            // An edge is drawn only when both columns resolve to ports and neither port has an
            // edge yet, so each port gets at most one edge from here.
            if (source != null && target != null && source.getEdges().isEmpty() && target.getEdges().isEmpty()) {
                EditorEdge edge = new EditorEdge(graph);
                edge.join = join;
                graph.addJoinEdge(edge, source, target);
            }
        }
    }

    private static GraphPort portOf(Map<String, TableVertex> shown, String column) {
        // Splits at the last dot: "o.id" gives alias "o" and column "id"; text without a dot
        // yields null and the join is skipped.
        int dot = column.lastIndexOf('.');
        TableVertex vertex = dot < 0 ? null : shown.get(column.substring(0, dot));
        for (int i = 0; vertex != null && i < vertex.getColumns().length; i++) {
            // Column names match ignoring case, so "o.ID" finds the column "id".
            if (vertex.getColumns()[i].getName().equalsIgnoreCase(column.substring(dot + 1))) {
                return vertex.getPort(i);
            }
        }
        return null;
    }

    /** The condition panel. */
    public ItemEditor getItemPanel() {
        return editor.conditions;
    }

    /** The SQL of the query, as built or as edited by hand. */
    public String getSql() {
        return editor.sql.getSql();
    }

    static Class loadClass(String name) {
        return ConditionPanel.loadClass(name);
    }

    static Document getProject(MainFrame frame) {
        return frame.project;
    }
}
