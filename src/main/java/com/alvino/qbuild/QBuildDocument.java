/*
 * Wraps the visual query builder in a workspace panel: the constructor builds a MainFrame on a
 * DatabaseAccessor and a query Document and lays it out to fill the panel, and the class exposes
 * the document, the frame and the number of query tables. A static counter, raised by prepare()
 * and lowered by release(), gives each builder its title number. Because the number is copied at
 * construction, prepare() must run before the constructor for the new builder to be counted. For
 * example, two prepare() calls followed by a construction give the title "Query 2".
 */
package com.alvino.qbuild;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.workspace.PanelDocument;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.qbuild.gui.MainFrame;
import com.alvino.qbuild.model.Document;
import com.alvino.qbuild.util.TableChooserDialog;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

/**
 * The visual query builder as a document of the workspace.
 */
public class QBuildDocument extends PanelDocument {
    /** The number of builder documents opened and not released. */
    private static int opened;

    private final DatabaseAccessor accessor;
    private final Document document;
    private final MainFrame frame;
    private final int number;

    public QBuildDocument(DatabaseAccessor accessor) {
        // A fresh Document is made on the same accessor, so the query starts with no tables.
        this(accessor, new Document(accessor));
    }

    public QBuildDocument(DatabaseAccessor accessor, Document document) {
        super();
        setLayout(new BorderLayout());
        this.accessor = accessor;
        this.document = document;
        // The count is copied once, so later prepare() or release() calls do not change this
        // document's title.
        number = opened;
        // The frame gets the same accessor and document, so every view in it edits this one query
        // model.
        frame = new MainFrame(accessor, document);
        add(frame);
    }

    /** A builder document opens where there is a workspace to show it. */
    public static boolean canOpen(DatabaseAccessor accessor) {
        // The accessor is not consulted; only a current workspace is required.
        return StudioApplication.getCurrentWorkspace() != null;
    }

    public static void prepare() {
        opened++;
    }

    public static void release() {
        opened--;
    }

    /** Ready when it has a connection to take the tables from. */
    public boolean isReady() {
        return accessor != null;
    }

    /** Lets the user choose the tables of the query. */
    public void build() {
        new TableChooserDialog(accessor, document).setVisible(true);
    }

    /** The number of tables of the query. */
    public int getItemCount() {
        return document.getTables().size();
    }

    /** Brings the document's tab to the front. */
    public void activate() {
        // Outside a JTabbedPane the call does nothing.
        if (getParent() instanceof JTabbedPane) {
            ((JTabbedPane) getParent()).setSelectedComponent(this);
        }
    }

    public String getTitle() {
        return "Query " + number;
    }

    public Document getDocument() {
        return document;
    }

    public MainFrame getFrame() {
        return frame;
    }
}
