/*
 * Wraps a query manager built on the accessor with an initially empty text editor, and exposes
 * that editor's text for reading and writing. A QueryExecutionListener is attached with this
 * panel, and refreshFrom copies the text of a given manager's editor into this one.
 */
package com.alvino.qbuild.gui;

import com.alvino.ifxstudio.api.config.ConfigurationManager;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.sqleditor.QueryManager;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** A panel that embeds a query manager: an SQL editor on an accessor, with its results. */
public class QueryPanel extends JPanel {
    private final QueryManager manager;

    public QueryPanel(DatabaseAccessor accessor) {
        super(new BorderLayout());
        manager = new QueryManager(accessor, ConfigurationManager.createTextEditor(""));
        add(manager, BorderLayout.CENTER);
        manager.addQueryManagerListener(new QueryExecutionListener(this));
    }

    public QueryManager getQueryManager() {
        return manager;
    }

    public String getText() {
        return manager.getEditor().getText();
    }

    public void setValue(String text) {
        manager.getEditor().setText(text);
    }

    /** Takes the text that the query manager ran. */
    void refreshFrom(QueryManager qm) {
        setValue(qm.getEditor().getText());
    }

    /**
     * Only lays out and repaints again; the editor text stays as it is.
     */
    public void refresh() {
        revalidate();
        repaint();
    }
}
