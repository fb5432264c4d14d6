/*
 * Exercises the query builder's choosing dialogs against the fixture database: the table chooser
 * that adds checked tables to a Document under typed aliases, the value chooser that returns a
 * Cell from a column, a prefix-tree value, a sub-query or typed text, the item list helpers in
 * QBuildUtils, and Tab key movement between editor cells. Each test builds its own Document from
 * Fixture.accessor(), and the fixture tables are dropped once after all tests. Window handling for
 * modal dialogs is queued with Fixture.whenShown before the click that opens them, so the actions
 * are registered before the dialogs appear.
 */
package com.alvino.qbuild.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvino.ifxstudio.api.config.ConfigurationManager;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.qbuild.EditorDialog;
import com.alvino.qbuild.QBuildDialog;
import com.alvino.qbuild.gui.ItemEditor;
import com.alvino.qbuild.gui.Fixture;
import com.alvino.qbuild.model.BuildItem;
import com.alvino.qbuild.model.Cell;
import com.alvino.qbuild.model.Document;
import com.alvino.qbuild.model.ItemStatus;
import com.alvino.qbuild.model.Kinds;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.Test;

public class ChooserTest {
    @AfterClass
    public static void dropTables() throws Exception {
        Fixture.drop();
    }

    @Test
    public void tableChooserAddsTheCheckedTablesUnderTheirAliases() throws Exception {
        DatabaseAccessor accessor = Fixture.accessor();
        Document doc = new Document(accessor);
        TableChooserDialog chooser = new TableChooserDialog(accessor, doc);
        JTable table = TableChooserDialog.getTable(chooser);
        int rows = table.getRowCount();
        // Checks and aliases only the QB_ORDERS row: column 0 holds the check box, column 1 the
        // database object and column 3 the alias text.
        for (int row = 0; row < rows; row++) {
            if (((DatabaseObject) table.getValueAt(row, 1)).getName().equals("QB_ORDERS")) {
                table.setValueAt(Boolean.TRUE, row, 0);
                table.setValueAt("O", row, 3);
            }
        }
        // The selected box toggles a view of only the checked rows: the first click leaves the one
        // checked row, and the second restores the full count.
        TableChooserDialog.getSelectedBox(chooser).doClick();
        assertEquals(1, table.getRowCount());
        TableChooserDialog.getSelectedBox(chooser).doClick();
        assertEquals(rows, table.getRowCount());
        // After OK the document's tables are keyed by alias, so the only key is "O" and not the
        // table's name.
        Fixture.click(chooser.getContentPane(), "OK");
        assertEquals(Arrays.asList("O"), new ArrayList<String>(doc.getTables().keySet()));
        // Clicking the other box is expected to throw ClassCastException, and the test pins that
        // behaviour.
        try {
            TableChooserDialog.getOtherBox(chooser).doClick();
            fail("the comparator's property names are hidden");
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void valueChooserGivesColumnsValuesOrNothing() throws Exception {
        DatabaseAccessor accessor = Fixture.accessor();
        Document doc = new Document(accessor);
        // Adds whatever table the database lists first, so the expected alias is read back from
        // the document instead of written out.
        doc.addTable((DatabaseObject) new com.alvino.ifxstudio.informix.dbobjects.InformixDatabase(accessor)
            .getChildren(true)[0]);
        String alias = doc.getTables().keySet().iterator().next();
        ChoiceDialog dialog = new ChoiceDialog(doc);
        dialog.setCurrent(new Cell("x"));
        // The first leaf of the column tree is the first column of that table; selecting it and
        // pressing Column then OK gives the text alias.COLUMN with a non-null type.
        DefaultMutableTreeNode column = ((DefaultMutableTreeNode) ChoiceDialog.getTree(dialog).getModel().getRoot())
            .getFirstLeaf();
        ChoiceDialog.getTree(dialog).setSelectionPath(new TreePath(column.getPath()));
        Fixture.click(dialog.getContentPane(), "Column");
        Fixture.click(dialog.getContentPane(), "OK");
        assertEquals(alias + "." + doc.getColumns(alias)[0].getName(), dialog.getResult().getText());
        assertTrue(dialog.getResult().getType() != null);
        dialog.setCurrent(new Cell(""));
        // The first child of the prefix tree, taken through Value, gives the literal NULL, and
        // that result carries no type.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) ChoiceDialog.getPrefixTree(dialog).getModel().getRoot();
        ChoiceDialog.getPrefixTree(dialog).setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getFirstChild()).getPath()));
        Fixture.click(dialog.getContentPane(), "Value");
        Fixture.click(dialog.getContentPane(), "OK");
        assertEquals("NULL", dialog.getResult().getText());
        assertEquals(null, dialog.getResult().getType());
        // With blanks disallowed, an input of a single space is not taken: OK keeps the current
        // cell's text "y". Cancel then sets the result to null and empties the input.
        dialog.setAllowBlank(false);
        dialog.setCurrent(new Cell("y"));
        ChoiceDialog.getInput(dialog).setText(" ");
        Fixture.click(dialog.getContentPane(), "OK");
        assertEquals("y", dialog.getResult().getText());
        Fixture.click(dialog.getContentPane(), "Cancel");
        assertNull(dialog.getResult());
        assertEquals("", dialog.getInput());
    }

    /** Once the sub-query editor shows: its tables from the table chooser, then the action on the editor. */
    private static void whenSubQueryShown(final Fixture.Action action) {
        Fixture.whenShown(TableChooserDialog.class, new Fixture.Action() {
            public void run(java.awt.Window window) {
                JTable table = TableChooserDialog.getTable((TableChooserDialog) window);
                for (int row = 0; row < table.getRowCount(); row++) {
                    // Sets each row's check to true only for QB_ORDERS and false for the rest, so
                    // the sub-query gets exactly that table.
                    table.setValueAt(Boolean.valueOf("QB_ORDERS".equals(((DatabaseObject) table.getValueAt(row, 1)).getName())), row, 0);
                }
                // Registered before the OK click that leads to the editor dialog, so the action is
                // in place when the editor appears.
                Fixture.whenShown(EditorDialog.class, action);
                Fixture.click(window, "OK");
            }
        });
    }

    /**
     * The timeout fails the test after 20 seconds instead of letting it hang if a dialog stays
     * open.
     */
    @Test(timeout = 20000)
    public void subQueryEditorChoosesItsTablesAndGivesTheBuiltQueryAsTheValue() throws Exception {
        DatabaseAccessor accessor = Fixture.accessor();
        Fixture.seedClasses(true);
        Document outer = new Document(accessor);
        for (Object node : new com.alvino.ifxstudio.informix.dbobjects.InformixDatabase(accessor).getChildren(true)) {
            if ("QB_CUSTOMER".equals(((DatabaseObject) node).getName())) {
                outer.addTable((DatabaseObject) node);
            }
        }
        // The outer document holds one condition on QB_CUSTOMER's ID with right side 1000, and the
        // sub-query built later is expected to carry it in its WHERE clause.
        BuildItem condition = new BuildItem();
        condition.setLeft(outer.lookup("ID"));
        condition.setKind(Kinds.allKinds[4]);
        condition.setRight(new Cell("1000"));
        outer.addRow(condition);
        ChoiceDialog dialog = new ChoiceDialog(outer);
        dialog.setCurrent(new Cell("x"));
        // First round: the editor changes the kind in column 1 of row 0 and then cancels. The
        // asserts show that cancel keeps the result at the current "x" and leaves the outer
        // condition's kind unchanged despite the edit.
        whenSubQueryShown(new Fixture.Action() {
            public void run(java.awt.Window window) {
                Fixture.find(((EditorDialog) window).getItemPanel(), JTable.class, null).setValueAt(Kinds.allKinds[0], 0, 1);
                Fixture.click(((EditorDialog) window).getContentPane(), "Cancel");
            }
        });
        Fixture.click(dialog.getContentPane(), "Sub-query");
        assertEquals("x", dialog.getResult().getText());
        assertEquals(Kinds.allKinds[4], condition.getKind());
        // Second round accepts the editor as it is, and the result becomes the built query in
        // parentheses: SELECT *, FROM the chosen table and the outer condition as WHERE.
        whenSubQueryShown(new Fixture.Action() {
            public void run(java.awt.Window window) {
                Fixture.click(((EditorDialog) window).getContentPane(), "OK");
            }
        });
        Fixture.click(dialog.getContentPane(), "Sub-query");
        assertEquals("(SELECT *\nFROM QB_ORDERS\nWHERE QB_CUSTOMER.ID > 1000)", dialog.getResult().getText());
    }

    @Test
    public void itemOrderAndDepthRules() {
        List<BuildItem> items = new ArrayList<BuildItem>();
        for (int i = 0; i < 4; i++) {
            items.add(new BuildItem());
        }
        // Item 0 opens, item 1 closes first, item 2 closes second and item 3 keeps its default
        // status. depthAt then gives 0 for the opener, 1 for the item after it and -1 for item 3.
        items.get(0).setStatus(ItemStatus.OPEN_SECOND);
        items.get(1).setStatus(ItemStatus.CLOSE_FIRST);
        items.get(2).setStatus(ItemStatus.CLOSE_SECOND);
        assertEquals(0, QBuildUtils.depthAt(items, items.get(0)));
        assertEquals(1, QBuildUtils.depthAt(items, items.get(1)));
        assertEquals(-1, QBuildUtils.depthAt(items, items.get(3)));
        // Disabling item 2 stops the count of leading enabled items there, which gives 2.
        items.get(2).setEnabled(false);
        assertEquals(2, QBuildUtils.countLeadingEnabled(items));
        BuildItem first = items.get(0);
        // Moving the first item up and the last item down leave the list unchanged; only moving
        // the first item down moves it, to index 1.
        QBuildUtils.moveUp(first, items);
        assertEquals(first, items.get(0));
        BuildItem last = items.get(3);
        QBuildUtils.moveDown(last, items);
        assertEquals(last, items.get(3));
        QBuildUtils.moveDown(first, items);
        assertEquals(first, items.get(1));
    }

    @Test
    public void tabMovesTheEditToTheNextColumnThenTheNextRow() throws Exception {
        Fixture.seedClasses(true);
        // The item panel gets two rows and is shown in a frame before the key event is dispatched.
        ItemEditor conditions = new QBuildDialog(Fixture.accessor(), ConfigurationManager.createTextEditor(""))
            .getItemPanel();
        Fixture.click(conditions, "Add");
        Fixture.click(conditions, "Add");
        JTable table = Fixture.find(conditions, JTable.class, null);
        JFrame frame = new JFrame();
        frame.add(conditions);
        frame.pack();
        frame.setVisible(true);
        table.editCellAt(0, 2);
        // Column 2 edits through a combo box, so the Tab key is sent to the combo's editor field
        // and not to the table.
        Component field = ((JComboBox) table.getEditorComponent()).getEditor().getEditorComponent();
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'));
        // The empty invokeAndWait returns only after events already queued on the event thread
        // have run, so the asserts read the editing cell after the Tab has been handled.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // Tab moves editing from row 0, column 2 to row 0, column 3.
        assertEquals(0, table.getEditingRow());
        assertEquals(3, table.getEditingColumn());
        frame.dispose();
        // Second part: a plain 2 by 3 table with a TableKeyNavigator. Column 2 is its last column,
        // so Tab from row 0, column 2 wraps, and after startEditing the table is editing row 1,
        // column 0.
        table = new JTable(2, 3);
        TableKeyNavigator navigator = new TableKeyNavigator(table);
        table.editCellAt(0, 2);
        navigator.keyPressed(new KeyEvent(new JTextField(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'));
        QBuildUtils.startEditing(table);
        assertEquals(0, table.getEditingColumn());
        assertEquals(1, table.getEditingRow());
    }
}
