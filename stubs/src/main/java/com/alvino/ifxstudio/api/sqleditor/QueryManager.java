// Plain stand-in for the host IDE: an SQL editor tab. It owns one editor, its accessor and its result tabs, runs
// the editor's text statement by statement, tells the registered QueryManagerExtensions of each batch and
// statement, and offers the editor's action processors' actions in the editor's popup.
package com.alvino.ifxstudio.api.sqleditor;

import com.alvino.ifxstudio.api.action.ActionPool;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.action.StudioActionEvent;
import com.alvino.ifxstudio.api.action.StudioActionProcessor;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.ParsedStatement;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.ifxstudio.api.workspace.ExtensionManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableModel;

public class QueryManager extends JPanel {
    /** Runs the whole text. */
    public static final int EXECUTE = 12037;
    /** Runs the selected text. */
    public static final int EXECUTE_SELECTION = 12038;

    private final TextEditor editor;
    private final DatabaseAccessor accessor;
    private final JTabbedPane resultTabs = new JTabbedPane();
    private final Map<Object, Object> properties = new HashMap<Object, Object>();
    private final QueryManagerExtension[] extensions;
    private final java.util.List<JComponent> popupItems = new java.util.ArrayList<JComponent>();
    private final java.util.List<QueryManagerListener> listeners = new java.util.ArrayList<QueryManagerListener>();
    private boolean running;

    public QueryManager(DatabaseAccessor accessor, TextEditor editor) {
        super(new BorderLayout());
        this.accessor = accessor;
        this.editor = editor;
        JToolBar toolBar = new JToolBar();
        JButton run = new JButton("Run");
        run.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                performAction(getEditor().getSelectedText() == null ? EXECUTE : EXECUTE_SELECTION);
            }
        });
        toolBar.add(run);
        add(toolBar, BorderLayout.NORTH);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, editor.getComponent(), resultTabs);
        split.setResizeWeight(0.6);
        split.setDividerLocation(350);
        add(split, BorderLayout.CENTER);
        extensions = ExtensionManager.getQueryManagerExtensions();
        for (int i = 0; i < extensions.length; i++) {
            extensions[i].initialize(this, editor);
        }
        // the editor's popup offers the actions of the editor's processors as they are when it opens, enabled as
        // their processor says
        editor.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                JPopupMenu popup = (JPopupMenu) e.getSource();
                for (JComponent item : popupItems) {
                    popup.remove(item);
                }
                popupItems.clear();
                StudioActionProcessor[] processors = getEditor().getActionProcessors();
                for (int i = 0; i < processors.length; i++) {
                    StudioAction[] actions = processors[i].getSupportedActions();
                    for (int j = 0; actions != null && j < actions.length; j++) {
                        if (actions[j] == ActionPool.separator) {
                            popupItems.add(new JPopupMenu.Separator());
                        } else if (actions[j] != null) {
                            popupItems.add(new ActionItem(actions[j], processors[i]));
                        }
                    }
                }
                for (JComponent item : popupItems) {
                    popup.add(item);
                    if (item instanceof ActionItem) {
                        item.setEnabled(((ActionItem) item).isActionEnabled());
                    }
                }
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

    /** A popup item that performs the action of an editor's processor. */
    private class ActionItem extends JMenuItem implements ActionListener {
        private final StudioAction action;
        private final StudioActionProcessor processor;

        ActionItem(StudioAction action, StudioActionProcessor processor) {
            super(action.getName(), action.getIcon());
            this.action = action;
            this.processor = processor;
            setAccelerator(action.getAccelerator());
            setToolTipText(action.getDescription());
            addActionListener(this);
        }

        boolean isActionEnabled() {
            return processor.isActionEnabled(action.getCode());
        }

        public void actionPerformed(ActionEvent e) {
            performAction(action.getCode());
        }
    }

    public void addQueryManagerListener(QueryManagerListener listener) {
        listeners.add(listener);
    }

    public DatabaseAccessor getAccessor() {
        return accessor;
    }

    public TextEditor getEditor() {
        return editor;
    }

    public Component getJComponent() {
        return this;
    }

    public JTabbedPane getResultTabs() {
        return resultTabs;
    }

    public Object getProperty(Object key) {
        return properties.get(key);
    }

    public void setProperty(Object key, Object value) {
        properties.put(key, value);
    }

    /** Runs the text or the selection, or hands the action to the editor's processors; 0 when nothing did it. */
    public int performAction(int code) {
        if (code == EXECUTE) {
            return execute(editor.getText()) ? 1 : 0;
        }
        if (code == EXECUTE_SELECTION) {
            String selection = editor.getSelectedText();
            return selection != null && execute(selection) ? 1 : 0;
        }
        StudioActionProcessor[] processors = editor.getActionProcessors();
        for (int i = 0; i < processors.length; i++) {
            if (processors[i].isActionSupported(code) && processors[i].isActionEnabled(code)) {
                return processors[i].performAction(new StudioActionEvent(editor, code));
            }
        }
        return 0;
    }

    /**
     * Runs the statements of the text in turn; false when one failed, an extension stopped the batch, or a batch
     * is running already.
     */
    public boolean execute(String text) {
        if (running) {
            return false;
        }
        running = true;
        ParsedStatement[] statements = accessor.splitBatch(text);
        resultTabs.removeAll();
        try {
            fireBatchEvent(BatchEvent.STARTED);
            for (int i = 0; i < statements.length; i++) {
                executeStatement(statements[i]);
            }
            fireBatchEvent(BatchEvent.FINISHED);
            for (QueryManagerListener listener : listeners) {
                listener.afterExecuteBatch(this, text);
            }
            return true;
        } catch (SQLException e) {
            showMessage(e.getMessage());
            try {
                fireBatchEvent(BatchEvent.ABORTED);
            } catch (QueryManagerException ex) {
                showMessage(ex.getMessage());
            }
        } catch (QueryManagerException e) {
            showMessage(e.getMessage());
        } finally {
            running = false;
        }
        return false;
    }

    private void executeStatement(ParsedStatement parsed) throws SQLException, QueryManagerException {
        String sql = parsed.getText();
        fireStatementEvent(StatementEvent.BEFORE, sql, 0, 0);
        PreparedStatement statement = parsed.getPreparedStatement();
        try {
            long start = System.currentTimeMillis();
            if (statement.execute()) {
                int rows = showResults(statement.getResultSet());
                fireStatementEvent(StatementEvent.QUERY_EXECUTED, sql, System.currentTimeMillis() - start, rows);
            } else {
                int count = statement.getUpdateCount();
                showMessage(count + " row(s) affected");
                fireStatementEvent(StatementEvent.UPDATE_EXECUTED, sql, System.currentTimeMillis() - start, count);
            }
        } finally {
            statement.close();
        }
        fireStatementEvent(StatementEvent.AFTER, sql, 0, 0);
    }

    /** Shows the rows in a result tab; gives their number. */
    private int showResults(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        Vector<String> columns = new Vector<String>();
        for (int c = 1; c <= md.getColumnCount(); c++) {
            columns.add(md.getColumnLabel(c));
        }
        DefaultTableModel model = new DefaultTableModel(columns, 0);
        while (rs.next()) {
            Vector<Object> row = new Vector<Object>();
            for (int c = 1; c <= columns.size(); c++) {
                row.add(rs.getObject(c));
            }
            model.addRow(row);
        }
        resultTabs.addTab("Results", new JScrollPane(new JTable(model)));
        resultTabs.setSelectedIndex(resultTabs.getTabCount() - 1);
        return model.getRowCount();
    }

    private void showMessage(String message) {
        JTextArea area = new JTextArea(message);
        area.setEditable(false);
        resultTabs.addTab("Messages", new JScrollPane(area));
        resultTabs.setSelectedIndex(resultTabs.getTabCount() - 1);
    }

    private void fireBatchEvent(int type) throws QueryManagerException {
        BatchEvent event = new BatchEvent(this, type);
        for (int i = 0; i < extensions.length; i++) {
            extensions[i].processBatchEvent(event);
        }
    }

    private void fireStatementEvent(int type, String sql, long time, int rows) throws QueryManagerException {
        StatementEvent event = new StatementEvent(this, type, sql, time, rows);
        for (int i = 0; i < extensions.length; i++) {
            extensions[i].processStatementEvent(event);
        }
    }
}
