/*
 * Tests the explorer folder that lists every column of a database as ColumnNode children, on an H2
 * database of two tables with five columns in all. Before loading the folder has no children; the
 * helper fills columnNodes from ColumnLoader and applies a null filter, after which filters on
 * name, table and type narrow the visible list. The properties panel then shows, filters and
 * selects rows from that list.
 */
package com.alvino.tableeditor.columns;

import static org.junit.Assert.*;

import com.alvino.explorer.table.H2;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.util.TableSorter;
import com.alvino.toolbar.ColumnLoader;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

public class ColumnFolderTest
{
    /**
     * Fresh for each test: setUp opens H2 with both tables and builds the folder on it.
     */
    DatabaseAccessor accessor;
    ColumnFolder folder;

    @Before
    public void setUp() throws Exception
    {
        accessor = H2.open("columns", "create table ORDERS (ID int, CUSTOMER varchar(20))",
            "create table CUSTOMERS (ID int, NAME varchar(30), BORN date)");
        folder = new ColumnFolder(accessor, accessor.getDatabase());
    }

    /** What the folder holds once the licence lets it load (ColumnFolder.java:175). */
    private void loadBehindTheLicence() throws Exception
    {
        // Each node gets its column and its position i in load order.
        TEColumn[] columns = ColumnLoader.load(folder.getAccessor(), null);
        folder.columnNodes = new ColumnNode[columns.length];
        for (int i = 0; i < columns.length; i++)
            folder.columnNodes[i] = new ColumnNode(columns[i], i, folder);
        // A null filter shows every node, so all five columns are counted.
        folder.applyFilter(null);
    }

    @Test
    public void loadingStaysBehindTheLicence()
    {
        // Before loading, getChildren returns null and nothing is counted.
        assertNull(folder.getChildren(true));
        assertEquals(0, folder.getFilteredCount());
        assertEquals(accessor.getDatabase(), folder.getDatabase());
        assertEquals(121, folder.getType());
        assertTrue(folder.isActionSupported(132));
        assertFalse(folder.isActionSupported(136));
    }

    @Test
    public void filterMatchesNameTableAndTypeTogether() throws Exception
    {
        loadBehindTheLicence();
        assertEquals(5, folder.getFilteredCount());
        // Repeated calls return the same array instance, not a new one.
        assertSame(folder.getChildren(false), folder.getChildren(false));
        ColumnFilter filter = new ColumnFilter();
        // "id" matches ORDERS.ID and CUSTOMERS.ID regardless of case, which gives 2; adding the
        // table filter "cust" leaves only CUSTOMERS.ID.
        filter.setName("id");
        folder.applyFilter(filter);
        assertEquals(2, folder.getFilteredCount());
        filter.setTable("cust");
        folder.applyFilter(filter);
        assertEquals("CUSTOMERS.ID", ((ColumnNode) folder.getChildren(false)[0]).getSpecification());
        // The table filter "cust" stays set, so among CUSTOMERS' columns only NAME has a type
        // containing "char", and a name of one space does not exclude it.
        filter.setName(" ");
        filter.setType("char");
        folder.applyFilter(filter);
        assertEquals(1, folder.getFilteredCount());
        assertEquals("NAME", folder.getChildren(false)[0].getCaption());
    }

    @Test
    public void actionsOfTheFolder()
    {
        // viewAction returns 1, and the unknown code 1 returns 0.
        assertEquals(1, folder.performCustomAction(new CustomActionEvent(folder, ColumnFolder.viewAction.getCode())));
        assertEquals(0, folder.performCustomAction(new CustomActionEvent(folder, 1)));
        H2.assertHiddenClass(() -> folder.getDocumentClass(132));
    }

    @Test
    public void documentListsFiltersAndSelectsColumns() throws Exception
    {
        loadBehindTheLicence();
        ColumnPropertiesPanel panel = new ColumnPropertiesPanel();
        panel.loadObject(folder, 0);
        JTable grid = panel.getGrid();
        assertEquals(5, grid.getRowCount());

        // Typing "date" and firing the field's action leaves only BORN; with no row selected, the
        // label reads 0 / 1.
        panel.getController().typeField.setText("date");
        panel.getController().typeField.postActionEvent();
        assertEquals(1, grid.getRowCount());
        assertEquals("0 / 1", panel.getController().countLabel.getText());

        panel.getController().typeField.setText("");
        panel.getController().typeField.postActionEvent();
        ((TableSorter) grid.getModel()).sortByColumn(0);
        ColumnNode last = (ColumnNode) folder.getChildren(false)[1];
        panel.loadObject(last, 0);
        assertSame(last, grid.getValueAt(grid.getSelectedRow(), 0));
        assertEquals("1 / 5", panel.getController().countLabel.getText());

        // Refreshing keeps all five rows.
        panel.refreshColumns();
        assertEquals(5, grid.getRowCount());
    }
}
