/*
 * display splits the text with the accessor and builds a PlanNode for each statement it keeps.
 * Queries get measured figures, and every kept statement gets the tables it names as children. The
 * same nodes then fill the JTree model, the graph and the numbered statement messages. The editor
 * action is bound only if a QueryManager is among the panel's ancestors when display runs, so the
 * panel must already be placed in one. items keeps the nodes of the last display.
 */
package com.alvino.explan.ids115;

import com.alvino.explan.ids115.graph.ExplainController;
import com.alvino.explan.ids115.ui.CollapsiblePanel;
import com.alvino.explan.ids115.ui.NodeTreeModel;
import com.alvino.explan.lang.PlanItem;
import com.alvino.explan.lang.PlanNode;
import com.alvino.explan.util.SqlTextUtils;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.ParsedStatement;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import net.sf.jsqlparser.util.TablesNamesFinder;

/**
 * The statistics tab of newer servers: each query of the text is run again and
 * shown with the rows it returns, the time it takes and the tables it reads, as
 * a tree, as a graph, and as the formatted statement. Other statements are
 * listed only if asked for, and are not run again. The editor of the query
 * manager that shows the tab gets the graph's popup action.
 */
public class StatisticsPanel extends JPanel {
    /**
     * Starts with an empty hidden root; display replaces the model.
     */
    final JTree tree = new JTree(new NodeTreeModel(new DefaultMutableTreeNode()));
    final ExplainController graph = new ExplainController();
    private final JPanel statements = new JPanel();
    /**
     * Empty until the first display.
     */
    PlanItem[] items = new PlanItem[0];

    public StatisticsPanel() {
        super(new BorderLayout());
        tree.setRootVisible(false);
        statements.setLayout(new BoxLayout(statements, BoxLayout.Y_AXIS));
        add(statements, BorderLayout.NORTH);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), graph);
        split.setResizeWeight(0.5); // the tree keeps a share of the width when the graph is wide
        add(split);
    }

    public void display(DatabaseAccessor accessor, String sql, boolean includeOthers) {
        ParsedStatement[] parts = accessor.splitBatch(sql);
        List list = new ArrayList();
        statements.removeAll();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        for (int i = 0; i < parts.length; i++) {
            String text = parts[i].getText().trim();
            // A statement is a query only when its normalized text starts with SELECT in any case.
            boolean query = SqlTextUtils.normalize(text, false).toUpperCase().startsWith("SELECT");
            // Blank statements are always dropped; non-queries are dropped unless includeOthers is
            // true.
            if (text.length() == 0 || (!query && !includeOthers)) {
                continue;
            }
            PlanNode node = new PlanNode(text, null, 0);
            if (query) {
                // Only queries are executed; other statements are listed without figures.
                measure(accessor, text, node);
            }
            try {
                // Each table name JSqlParser finds becomes a child of the statement's node.
                for (Iterator it = TablesNamesFinder.findTables(text).iterator(); it.hasNext();) {
                    node.addChild(new PlanNode((String) it.next(), node, 12));
                }
            } catch (Exception ex) {
                // a statement the parser does not know is shown without its tables
            }
            list.add(node);
            // The tree entry is the statement's first line, with one child per property entry and
            // then one per table.
            DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(text.split("\n")[0]);
            for (Iterator it = node.getProperties().entrySet().iterator(); it.hasNext();) {
                treeNode.add(new DefaultMutableTreeNode(it.next()));
            }
            for (int c = 0; c < node.getChildCount(); c++) {
                treeNode.add(new DefaultMutableTreeNode(node.getChild(c).getOperationText()));
            }
            root.add(treeNode);
            CollapsiblePanel message = new CollapsiblePanel();
            // Numbers come from the kept list after adding, so the first kept statement is "1. "
            // and skipped statements use no number.
            message.setMessage(String.valueOf(list.size()) + ". ", text);
            statements.add(message);
        }
        items = (PlanItem[]) list.toArray(new PlanItem[list.size()]);
        tree.setModel(new NodeTreeModel(root));
        graph.display(items);
        // Every QueryManager ancestor is offered the editor, but bind acts only on the first.
        for (Container c = getParent(); c != null; c = c.getParent()) {
            if (c instanceof QueryManager) {
                graph.bind(((QueryManager) c).getEditor());
            }
        }
        revalidate();
        repaint();
    }

    /** Runs the query, counting its rows and taking its time; an error is kept in place of the figures. */
    private static void measure(DatabaseAccessor accessor, String text, PlanNode node) {
        // The time covers executing the query and reading every row. A SQLException while
        // executing, reading or closing stores Error and leaves out both Rows and Time.
        long start = System.currentTimeMillis();
        try {
            ResultSet rs = accessor.executeResults(text);
            int rows = 0;
            try {
                while (rs.next()) {
                    rows++;
                }
            } finally {
                // The result set is closed even when reading the rows fails.
                rs.close();
            }
            node.getProperties().put("Rows", Integer.valueOf(rows));
            node.getProperties().put("Time (ms)", Long.valueOf(System.currentTimeMillis() - start));
        } catch (SQLException ex) {
            node.getProperties().put("Error", ex.getMessage());
        }
    }
}
