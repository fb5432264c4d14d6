/*
 * Drives the query builder dialog end to end against the H2 tables that Fixture creates. setUp
 * gives each test a fresh accessor, an empty text editor and seeded model classes; builder() then
 * opens a QBuildDialog and ticks every QB_ table in a TableChooserDialog. The tests act on the
 * dialog's query graph, condition table and list panels with synthetic mouse events and direct
 * listener calls. Assertions read the shared Document model, the SQL written back into the editor
 * on OK, and the graph's edges and vertex attributes. The tables are dropped once after the class.
 */
package com.alvino.qbuild.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvino.ifxstudio.api.config.ConfigurationManager;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.text.TextEditor;
import com.alvino.qbuild.QBuildDialog;
import com.alvino.qbuild.model.BuildItem;
import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.model.Document;
import com.alvino.qbuild.model.OrderEntry;
import com.alvino.qbuild.model.ItemStatus;
import com.alvino.qbuild.model.Kinds;
import com.alvino.qbuild.util.TableChooserDialog;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.Test;

public class BuilderTest {
    @AfterClass
    public static void dropTables() throws Exception {
        // One drop after all tests is enough, since Fixture.accessor drops and recreates the
        // tables before each test.
        Fixture.drop();
    }

    private DatabaseAccessor accessor;
    private TextEditor editor;

    @Before
    public void setUp() throws Exception {
        // Recreates both QB tables empty and opens a workspace if none is current, so each test
        // starts from the same schema.
        accessor = Fixture.accessor();
        // The dialog writes its SQL into this editor when OK is clicked; it starts with empty
        // text.
        editor = ConfigurationManager.createTextEditor("");
        // Re-seeds the model classes before every test, which undoes the seedClasses(false) call
        // made in the test that expects construction to fail.
        Fixture.seedClasses(true);
    }

    /** Opens the builder over an editor and picks both tables in its table chooser. */
    private QBuildDialog builder() throws Exception {
        QBuildDialog dialog = new QBuildDialog(accessor, editor);
        // The chooser is built on the dialog's edited document, so the tables ticked here end up
        // in that document.
        TableChooserDialog chooser = new TableChooserDialog(accessor, dialog.getEditedDocument());
        JTable table = Fixture.find(chooser.getContentPane(), JTable.class, null);
        for (int row = 0; row < table.getRowCount(); row++) {
            // Column 1 of each row holds the DatabaseObject and column 0 its tick box.
            String name = ((DatabaseObject) table.getValueAt(row, 1)).getName();
            // Ticks exactly the QB_ tables and unticks every other row, so only QB_CUSTOMER and
            // QB_ORDERS are chosen.
            table.setValueAt(Boolean.valueOf(name.startsWith("QB_")), row, 0);
        }
        Fixture.click(chooser.getContentPane(), "OK");
        return dialog;
    }

    private static TableVertex vertex(QueryGraph graph, String alias) {
        for (TableVertex v : graph.getVertices()) {
            if (v.getAlias().equals(alias)) {
                return v;
            }
        }
        // null for an unknown alias; the removal check uses that to prove a vertex is gone.
        return null;
    }

    private static int row(TableVertex v, String column) {
        // The loop has no upper bound: an unknown column runs past the array and throws
        // ArrayIndexOutOfBoundsException instead of returning.
        for (int i = 0; ; i++) {
            if (v.getColumns()[i].getName().equals(column)) {
                return i;
            }
        }
    }

    /** The point of a column row of a table in the graph. */
    private static Point at(TableVertex v, String column) {
        Rectangle2D b = GraphConstants.getBounds(v.getAttributes());
        // x is 10 pixels in from the left edge; y is top + 19 + 21 per row + 5, so row 2 of a
        // vertex whose top is 100 gives 100 + 19 + 42 + 5 = 166.
        return new Point((int) b.getX() + 10, (int) b.getY() + 19 + 21 * row(v, column) + 5);
    }

    private static void mouse(QueryGraph graph, int id, Point p) {
        // Left button down, click count 1, no popup trigger, dispatched straight to the graph so
        // its own listeners handle it without a visible window.
        graph.dispatchEvent(new MouseEvent(graph, id, 0, InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    /** Draws a join in join mode with the mouse: a press on one column row, a drag to another, a release. */
    private static void join(QueryGraph graph, TableVertex from, String fromColumn, TableVertex to, String toColumn) {
        // The mode is set to 1011 before the press, so press, drag and release are all read in it.
        QueryGraph.setMode(graph, 1011);
        // Bounds of the source table are saved now to prove at the end that drawing the join did
        // not move it.
        Rectangle2D bounds = GraphConstants.getBounds(from.getAttributes());
        Point start = at(from, fromColumn);
        Point end = at(to, toColumn);
        mouse(graph, MouseEvent.MOUSE_PRESSED, start);
        try {
            // The exception from the drag is expected and swallowed, so the join is finished by
            // hand below.
            mouse(graph, MouseEvent.MOUSE_DRAGGED, end);
            fail("the table vertex under the mouse is drawn with a hidden layout constraint");
        } catch (IllegalArgumentException expected) {
        }
        Rectangle2D b = GraphConstants.getBounds(to.getAttributes());
        // what EdgeDragListener does past the renderer that the hidden constraint stops
        JoinGraph.setSelectedPort(graph, to.getPortAt(end.x - (int) b.getX(), end.y - (int) b.getY()));
        // Releasing at the same point completes the join with the port chosen just above.
        mouse(graph, MouseEvent.MOUSE_RELEASED, end);
        assertEquals(bounds, GraphConstants.getBounds(from.getAttributes()));
    }

    @Test
    public void builderPutsTheSqlOfTablesJoinsColumnsAndConditionsIntoTheEditor() throws Exception {
        QBuildDialog dialog = builder();
        Document doc = dialog.getEditedDocument();
        QueryGraph graph = dialog.getDocument().getFrame().graph;
        // builder() ticked both QB_ tables, so the document holds two items.
        assertEquals(2, dialog.getDocument().getItemCount());
        TableVertex customer = vertex(graph, "QB_CUSTOMER");
        TableVertex orders = vertex(graph, "QB_ORDERS");
        // In the SQL this join shows as QB_ORDERS.CUSTOMER_ID = QB_CUSTOMER.ID.
        join(graph, orders, "CUSTOMER_ID", customer, "ID");
        // Ticking the NAME row puts QB_CUSTOMER.NAME into the select list.
        customer.setRowChecked(row(customer, "NAME"), true);
        // Adds row 0 to the condition table; column 0 takes the left cell and column 2 the right
        // one, and the operator is left unset, which the expected SQL shows as =.
        dialog.getItemPanel().addNewItem();
        ItemTableModel conditions = ConditionPanel.getTableModel(dialog.getItemPanel());
        // A lower-case qualified name still yields QB_CUSTOMER.CITY in the SQL, so lookup does not
        // depend on case.
        conditions.setValueAt(doc.lookup("qb_customer.city"), 0, 0);
        conditions.setValueAt(new Cell("'Rome'"), 0, 2);
        Fixture.click(dialog.getContentPane(), "OK");
        // The conditions are wrapped in parentheses and joined to the join condition with AND.
        String sql = "SELECT QB_CUSTOMER.NAME\nFROM QB_CUSTOMER, QB_ORDERS\n"
            + "WHERE QB_ORDERS.CUSTOMER_ID = QB_CUSTOMER.ID AND (QB_CUSTOMER.CITY = 'Rome')";
        assertEquals(sql, editor.getText());
        // Only edges are requested from the layout cache, and exactly one must exist: the join.
        assertEquals(1, graph.getGraphLayoutCache().getCells(false, false, false, true).length);
        // Running the generated SQL on H2 and closing its result set proves the text is valid
        // there.
        accessor.executeResults(sql).close();
    }

    @Test
    public void hiddenNamesStopTheConditionTableAndTheTableVertex() throws Exception {
        QBuildDialog dialog = builder();
        TableVertex customer = vertex(dialog.getDocument().getFrame().graph, "QB_CUSTOMER");
        try {
            // Fetching the renderer of a table vertex throws IllegalArgumentException, the same
            // failure the join drag runs into.
            TableVertex.getView(customer).getRenderer();
            fail("BorderLayout refuses the hidden constraint");
        } catch (IllegalArgumentException expected) {
        }
        // Clearing the seeded classes makes a new dialog fail with NoClassDefFoundError; setUp
        // seeds them again before the next test.
        Fixture.seedClasses(false);
        try {
            new QBuildDialog(accessor, editor);
            fail("the class names of the condition table are hidden");
        } catch (NoClassDefFoundError expected) {
        }
    }

    @Test
    public void conditionRowsFollowTheirOperatorsAndConnectors() throws Exception {
        QBuildDialog dialog = builder();
        ItemEditor panel = dialog.getItemPanel();
        ItemTableModel model = ConditionPanel.getTableModel(panel);
        panel.addNewItem();
        model.setValueAt(new Cell("1"), 0, 0);
        // Choosing EXISTS clears the left cell, leaving its text empty.
        model.setValueAt(Kinds.EXISTS, 0, 1);
        assertEquals("", ((Cell) model.getValueAt(0, 0)).getText());
        model.setValueAt(new Cell("2"), 0, 2);
        // Choosing IS_NULL clears the right cell in the same way.
        model.setValueAt(Kinds.IS_NULL, 0, 1);
        assertEquals("", ((Cell) model.getValueAt(0, 2)).getText());
        // A status made from an empty string leaves the row count at one.
        model.setValueAt(new ItemStatus(""), 0, 3);
        assertEquals(1, model.getRowCount());
        // OPEN_FIRST opens a group: a second row is appended and given END, so the group is
        // closed.
        model.setValueAt(ItemStatus.OPEN_FIRST, 0, 3);
        assertEquals(2, model.getRowCount());
        assertEquals(ItemStatus.OPEN_FIRST, model.getValueAt(0, 3));
        assertEquals(ItemStatus.END, model.getValueAt(1, 3));
        JTable table = ConditionPanel.getTable(panel);
        // For row 0 the connector editor lists disabledStatuses; for the last row, 1, it lists
        // enabledStatuses plus one more item.
        JComboBox connectors = (JComboBox) new ItemComboCellEditor(panel, new JComboBox())
            .getTableCellEditorComponent(table, ItemStatus.AND, false, 0, 3);
        assertEquals(ItemStatus.disabledStatuses.length, connectors.getItemCount());
        connectors = (JComboBox) new ItemComboCellEditor(panel, new JComboBox())
            .getTableCellEditorComponent(table, ItemStatus.END, false, 1, 3);
        assertEquals(ItemStatus.enabledStatuses.length + 1, connectors.getItemCount());
        // Once row 1 has a column on its left, its operator editor offers every kind but two.
        model.setValueAt(dialog.getEditedDocument().lookup("QB_ORDERS.AMOUNT"), 1, 0);
        JComboBox operators = (JComboBox) new FilteredComboCellEditor(panel, new JComboBox())
            .getTableCellEditorComponent(table, Kinds.allKinds[0], false, 1, 1);
        assertEquals(Kinds.allKinds.length - 2, operators.getItemCount());
        BuildItem second = (BuildItem) model.rows.get(1);
        // Both move listeners read the table selection, so it is set before each call;
        // actionPerformed takes null. Moving row 1 up brings it to index 0, and moving row 0 down
        // puts it back.
        table.getSelectionModel().setSelectionInterval(1, 1);
        new ConditionMoveUpListener(panel).actionPerformed(null);
        assertEquals(second, model.rows.get(0));
        table.getSelectionModel().setSelectionInterval(0, 0);
        new ConditionMoveDownListener(panel).actionPerformed(null);
        assertEquals(second, model.rows.get(1));
    }

    @Test
    public void listsAndGraphCommandsChangeTheQuery() throws Exception {
        QBuildDialog dialog = builder();
        Document doc = dialog.getEditedDocument();
        MainFrame frame = dialog.getDocument().getFrame();
        QueryGraph graph = frame.graph;
        TableVertex customer = vertex(graph, "QB_CUSTOMER");
        TableVertex orders = vertex(graph, "QB_ORDERS");
        join(graph, orders, "CUSTOMER_ID", customer, "ID");
        // The only edge in the cache is the join; its view is fetched with create set to false.
        EdgeView edge = (EdgeView) graph.getGraphLayoutCache().getMapping(
            graph.getGraphLayoutCache().getCells(false, false, false, true)[0], false);
        Rectangle2D left = GraphConstants.getBounds(customer.getAttributes());
        // The join's last point lies on QB_CUSTOMER's right edge (maxX), at the ID port's offset
        // below the table's top, within 0.1.
        Point2D anchor = edge.getPoint(edge.getPointCount() - 1);
        assertEquals(left.getMaxX(), anchor.getX(), 0.1);
        assertEquals(left.getMinY() + customer.getPort(row(customer, "ID")).getOffset(), anchor.getY(), 0.1);
        // in select mode, the join's source end dragged off its table leaves the target end centred on its row
        QueryGraph.setMode(graph, 0);
        dialog.addNotify();
        Point2D source = edge.getPoint(0);
        // A press and release at the midpoint between the two ends select the edge first, before
        // its source end is pressed.
        Point middle = new Point((int) (source.getX() + anchor.getX()) / 2, (int) (source.getY() + anchor.getY()) / 2);
        mouse(graph, MouseEvent.MOUSE_PRESSED, middle);
        mouse(graph, MouseEvent.MOUSE_RELEASED, middle);
        Point from = new Point((int) source.getX(), (int) source.getY());
        mouse(graph, MouseEvent.MOUSE_PRESSED, from);
        // Dragging the source end straight down to y=400 pulls it off its table.
        mouse(graph, MouseEvent.MOUSE_DRAGGED, new Point(from.x, 400));
        mouse(graph, MouseEvent.MOUSE_RELEASED, new Point(from.x, 400));
        // The view is read again from the cache after the drag instead of reusing the old
        // reference.
        edge = (EdgeView) graph.getGraphLayoutCache().getMapping(edge.getCell(), false);
        // The source is now detached and the last point sits exactly at the table's centre x, at
        // the anchor's old y.
        assertEquals(null, edge.getSource());
        assertEquals(new Point2D.Double(left.getCenterX(), anchor.getY()), edge.getPoint(edge.getPointCount() - 1));
        // Ticking NAME and then CITY gives a select list of NAME, CITY; moving row 1 up puts CITY
        // first.
        customer.setRowChecked(row(customer, "NAME"), true);
        customer.setRowChecked(row(customer, "CITY"), true);
        SelectListTable columns = Fixture.find(frame, EditorPanel.class, null).columns;
        SelectListTable.getTable(columns).getSelectionModel().setSelectionInterval(1, 1);
        new MoveRowUpListener(columns).actionPerformed(null);
        assertEquals("QB_CUSTOMER.CITY", doc.getSelectList().get(0).getText());
        GroupByPanel groups = Fixture.find(frame, GroupByPanel.class, null);
        // RowAddAction adds one empty group entry, which then gets QB_CUSTOMER.CITY directly on
        // the model.
        new RowAddAction(groups).actionPerformed(null);
        assertEquals(1, doc.getGroupList().size());
        doc.getGroupList().get(0).setCell(doc.lookup("QB_CUSTOMER.CITY"));
        OrderEntry byName = new OrderEntry();
        byName.setCell(doc.lookup("QB_CUSTOMER.NAME"));
        // Two order entries go straight into the model, the second without a cell; refresh makes
        // the panel show them before row 1 is selected and removed, leaving one.
        doc.getOrderList().addAll(Arrays.asList(byName, new OrderEntry()));
        OrderByPanel orderPanel = Fixture.find(frame, OrderByPanel.class, null);
        orderPanel.refresh();
        OrderByPanel.getTable(orderPanel).getSelectionModel().setSelectionInterval(1, 1);
        new RowRemoveListener(orderPanel).actionPerformed(null);
        assertEquals(1, doc.getOrderList().size());
        // DisableCellListener makes the vertex unmoveable and EnableCellListener makes it moveable
        // again.
        new DisableCellListener(graph, customer).actionPerformed(null);
        assertFalse(GraphConstants.isMoveable(customer.getAttributes()));
        new EnableCellListener(graph, customer).actionPerformed(null);
        assertTrue(GraphConstants.isMoveable(customer.getAttributes()));
        graph.setSelectionCell(customer);
        // Removing the selected QB_CUSTOMER vertex also removes everything that used it: the join,
        // the select list, the group and order entries, leaving only QB_ORDERS in the tables map
        // and in the graph.
        new RemoveSelectionListener(graph).actionPerformed(null);
        assertEquals(Arrays.asList("QB_ORDERS"), Arrays.asList(doc.getTables().keySet().toArray()));
        assertTrue(doc.getJoins().isEmpty() && doc.getSelectList().isEmpty());
        assertTrue(doc.getGroupList().isEmpty() && doc.getOrderList().isEmpty());
        assertNotNull(vertex(graph, "QB_ORDERS"));
        assertEquals(null, vertex(graph, "QB_CUSTOMER"));
    }
}
