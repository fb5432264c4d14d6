/*
 * Covers opening query documents in the studio frame, saving and reloading a query project, and
 * the column info table model. Open documents are counted by walking the current frame's component
 * tree for QBuildDocument instances, and each test compares the counts before and after an action.
 * choose() has to be called before openQueryDocument because it starts the whenShown polling that
 * answers the table chooser once it shows. The remaining tests build a Document directly from the
 * InformixDatabase children of the fixture accessor.
 */
package com.alvino.qbuild.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.informix.dbobjects.InformixDatabase;
import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.QBuildDocument;
import com.alvino.qbuild.model.BuildItem;
import com.alvino.qbuild.model.Document;
import com.alvino.qbuild.model.OrderEntry;
import com.alvino.qbuild.model.ItemStatus;
import com.alvino.qbuild.model.SortOrder;
import com.alvino.qbuild.util.QBuildUtils;
import com.alvino.spltemplate.QueryBuilderExtension;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Test;

public class ProjectTest {
    @AfterClass
    public static void dropTables() throws Exception {
        Fixture.drop();
    }

    /**
     * Collects QBuildDocument components depth first; the inside of a document is not searched.
     */
    private static List<QBuildDocument> documents(Container container, List<QBuildDocument> found) {
        for (Component c : container.getComponents()) {
            if (c instanceof QBuildDocument) {
                found.add((QBuildDocument) c);
            } else if (c instanceof Container) {
                documents((Container) c, found);
            }
        }
        return found;
    }

    private static List<QBuildDocument> documents() {
        return documents(StudioApplication.getCurrentFrame(), new ArrayList<QBuildDocument>());
    }

    /** Picks the customer table in the table chooser, or cancels it. */
    private static void choose(final boolean customer) {
        Fixture.whenShown(com.alvino.qbuild.util.TableChooserDialog.class, new Fixture.Action() {
            public void run(Window window) {
                JTable table = Fixture.find(window, JTable.class, null);
                for (int row = 0; row < table.getRowCount(); row++) {
                    // Only the QB_CUSTOMER row is ticked; the other rows keep their state.
                    if (((DatabaseObject) table.getValueAt(row, 1)).getName().equals("QB_CUSTOMER")) {
                        table.setValueAt(Boolean.TRUE, row, 0);
                    }
                }
                // With false the tick is still made but Cancel is clicked, so no document opens.
                Fixture.click(window, customer ? "OK" : "Cancel");
            }
        });
    }

    /**
     * The timeout stops the test if the chooser is never answered; whenShown itself gives up after
     * about ten seconds.
     */
    @Test(timeout = 20000)
    public void queryDocumentOpensWithTheChosenTablesOrCloses() throws Exception {
        Fixture.accessor();
        Fixture.seedClasses(true);
        // Counting documents first makes the checks independent of documents that earlier tests
        // left open.
        int open = documents().size();
        choose(false);
        QueryBuilderExtension.openQueryDocument();
        // Cancelled chooser: the count is unchanged.
        assertEquals(open, documents().size());
        choose(true);
        QueryBuilderExtension.openQueryDocument();
        List<QBuildDocument> now = documents();
        assertEquals(open + 1, now.size());
        // The newest document, last in component order, has QB_CUSTOMER as its first table.
        assertEquals("QB_CUSTOMER", now.get(now.size() - 1).getDocument().getTables().keySet().iterator().next());
    }

    @Test
    public void savedProjectOpensAgainWithTheSameQuery() throws Exception {
        DatabaseAccessor accessor = Fixture.accessor();
        Fixture.seedClasses(true);
        Document doc = new Document(accessor);
        for (StudioNode node : new InformixDatabase(accessor).getChildren(true)) {
            if (((DatabaseObject) node).getName().startsWith("QB_")) {
                // Tables are added under aliases with the QB_ prefix cut off, CUSTOMER and ORDERS,
                // so the lookups below use those aliases.
                doc.addTable((DatabaseObject) node, ((DatabaseObject) node).getName().substring(3));
            }
        }
        doc.addJoin(doc.lookup("ORDERS.CUSTOMER_ID"), doc.lookup("CUSTOMER.ID"));
        // Unqualified NAME and AMOUNT are looked up across the document's tables.
        doc.getSelectList().add(doc.lookup("NAME"));
        BuildItem item = new BuildItem();
        item.setLeft(doc.lookup("AMOUNT"));
        item.setRight(new Cell("?"));
        item.setStatus(ItemStatus.OPEN_SECOND);
        doc.addRow(item);
        OrderEntry order = new OrderEntry();
        order.setCell(doc.lookup("AMOUNT"));
        order.setKind(SortOrder.second);
        doc.getOrderList().add(order);
        File file = File.createTempFile("query", ".xml");
        SaveDialog dialog = new SaveDialog(null, doc);
        // The temp file path goes into the save dialog's first text field, and OK saves the
        // document there.
        Fixture.find(dialog.getContentPane(), JTextField.class, null).setText(file.getPath());
        Fixture.click(dialog.getContentPane(), "OK");
        int open = documents().size();
        // loadProject must report success and open one new document whose SQL equals the saved one
        // and whose graph holds a single edge, the join.
        assertTrue(QBuildUtils.loadProject(file));
        List<QBuildDocument> now = documents();
        assertEquals(open + 1, now.size());
        assertEquals(doc.toSql(), now.get(now.size() - 1).getDocument().toSql());
        assertEquals(1, now.get(now.size() - 1).getFrame().graph.getGraphLayoutCache().getCells(false, false, false, true).length);
        file.delete();
    }

    @Test
    public void columnInfoModelShowsKeysNamesAndTypes() throws Exception {
        DatabaseAccessor accessor = Fixture.accessor();
        Document doc = new Document(accessor);
        for (StudioNode node : new InformixDatabase(accessor).getChildren(true)) {
            if (((DatabaseObject) node).getName().equals("QB_ORDERS")) {
                doc.addTable((DatabaseObject) node);
            }
        }
        TEColumn[] columns = doc.getColumns("QB_ORDERS");
        try {
            // Without the column classes set, construction fails with NoClassDefFoundError.
            new ColumnInfoTableModel();
            fail("the column class names are hidden");
        } catch (NoClassDefFoundError expected) {
        }
        // These are static fields, so from here on every ColumnInfoTableModel in the JVM uses
        // them.
        ColumnInfoTableModel.iconColumnClass = Icon.class;
        ColumnInfoTableModel.textColumnClass = String.class;
        ColumnInfoTableModel model = new ColumnInfoTableModel();
        model.setColumns(columns);
        assertEquals(columns.length, model.getRowCount());
        for (int row = 0; row < columns.length; row++) {
            // Column 1 shows each column's name and column 2 its type.
            assertEquals(columns[row].getName(), model.getValueAt(row, 1));
            assertEquals(columns[row].getType(), model.getValueAt(row, 2));
        }
        // Column 0 of the last row, amount, holds null.
        assertNull(model.getValueAt(columns.length - 1, 0));
    }
}
