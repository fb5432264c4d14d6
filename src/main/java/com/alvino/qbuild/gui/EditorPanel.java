/*
 * Tabbed panel under the graph holding the Where, Columns, Joins, Group by, Order by, SQL and Run
 * views of one Document. The constructor builds each view, wraps the column and join tables with
 * Up and Down buttons, registers a RefreshOnChangeListener on the document and refreshes once.
 * refresh() reloads every list and then passes the SQL text to the Run tab, so the SQL view must
 * refresh before the Run tab reads it.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.qbuild.model.Document;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * The lists of the query under the graph, and its SQL; all are shown again when the query changes.
 */
class EditorPanel extends JTabbedPane {
    final ItemEditor conditions;
    final SelectListTable columns;
    private final JoinListTable joins;
    private final GroupByPanel groups;
    private final OrderByPanel orders;
    final SqlPanel sql;
    private final QueryPanel run;

    EditorPanel(MainFrame frame, Document document, DatabaseAccessor accessor) {
        conditions = new ItemEditor(document);
        columns = new SelectListTable(document);
        joins = new JoinListTable(document);
        // The group view takes the frame and reaches the document through MainFrame.getProject.
        groups = new GroupByPanel(frame);
        orders = new OrderByPanel(document);
        sql = new SqlPanel(document);
        run = new QueryPanel(accessor);
        addTab("Where", conditions);
        addTab("Columns", list(SelectListTable.getTable(columns), new MoveRowUpListener(columns), new MoveRowDownListener(columns)));
        addTab("Joins", list(JoinListTable.getTable(joins), new RowMoveUpListener(joins), new RowMoveDownListener(joins)));
        addTab("Group by", groups);
        addTab("Order by", orders);
        addTab("SQL", sql);
        addTab("Run", run);
        document.addChangeListener(new RefreshOnChangeListener(this));
        refresh();
    }

    /**
     * Puts a scrolled table above a row of Up and Down buttons.
     */
    private static JComponent list(JTable table, ActionListener up, ActionListener down) {
        JPanel panel = new JPanel(new java.awt.BorderLayout());
        panel.add(new JScrollPane(table));
        panel.add(buttons("Up", up, "Down", down), "South");
        return panel;
    }

    /** A row of buttons from pairs of label and listener. */
    static JPanel buttons(Object... labelsAndListeners) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Labels sit at even indexes and listeners at odd ones, so the argument count must be
        // even.
        for (int i = 0; i < labelsAndListeners.length; i += 2) {
            JButton button = new JButton((String) labelsAndListeners[i]);
            button.addActionListener((ActionListener) labelsAndListeners[i + 1]);
            panel.add(button);
        }
        return panel;
    }

    void refresh() {
        conditions.refresh();
        columns.refresh();
        joins.refresh();
        groups.refresh();
        orders.refresh();
        sql.refresh();
        // Runs after sql.refresh(), so the Run tab gets the SQL of the current query.
        run.setValue(sql.getSql());
    }

    static EditorPanel getEditor(EditorPanel panel) {
        return panel;
    }
}
