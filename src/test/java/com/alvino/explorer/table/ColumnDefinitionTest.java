/*
 * Tests the grid's column definitions on a table object carrying a few properties, the indicator
 * renderer, DelegatingDatabaseObject's forwarding and cached children, and ObjectGridPanel's two
 * linked grids. The upper grid lists the parent's children as rows. A click on a selected row
 * fills the lower grid with that row's children, and actions go to the selected row's object.
 */
package com.alvino.explorer.table;

import static org.junit.Assert.*;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.CustomActionEvent;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.informix.dbobjects.InformixTable;

import java.awt.event.MouseEvent;
import java.sql.Date;

import javax.swing.JLabel;

import org.junit.Test;

public class ColumnDefinitionTest
{
    /**
     * A table named T with no accessor, type 1, ID 1 and the given owner.
     */
    static InformixTable row(String owner)
    {
        return new InformixTable(null, "T", owner, 1, 0);
    }

    @Test
    public void eachColumnGivesItsValueDisplayValueAndRenderer()
    {
        DatabaseObject table = row("ann");
        table.putProperty("flag", "1");
        // 86400000 ms is exactly one day after the epoch.
        table.putProperty("created", new Date(86400000L));
        table.putProperty("", "shown");

        assertEquals("1", new PropertyColumn("t", 10, "flag").getValue(table));
        // BooleanPropertyColumn turns "1" into TRUE and a missing property into FALSE.
        assertEquals(Boolean.TRUE, new BooleanPropertyColumn("t", 10, "flag").getValue(table));
        assertEquals(Boolean.FALSE, new BooleanPropertyColumn("t", 10, "none").getValue(table));
        assertSame(ObjectGridPanel.getCheckBoxRenderer(), new CheckBoxPropertyColumn("t", 10, "flag").getCellRenderer());
        // NonNullPropertyColumn is TRUE whenever the property is present at all, here a Date.
        assertEquals(Boolean.TRUE, new NonNullPropertyColumn("t", 10, "created").getValue(table));
        assertEquals(Boolean.FALSE, new NonNullPropertyColumn("t", 10, "none").getValue(table));

        DatePropertyColumn date = new DatePropertyColumn("t", 10, "created");
        // The value is the text from the grid's shared date format, while the display value is the
        // epoch millis, probably so rows sort by time.
        assertEquals(ObjectGridPanel.getDateFormat().format(new Date(86400000L)), date.getValue(table));
        assertEquals(Long.valueOf(86400000L), date.getDisplayValue(table));
        // With the property missing the value is null, and for a property that is not a date the
        // display value falls back to 0.
        assertNull(date.getValue(row(null)));
        assertEquals(Long.valueOf(0L), new DatePropertyColumn("t", 10, "flag").getDisplayValue(table));

        // For the stored "1", FlagPropertyColumn gives the empty string.
        assertEquals("", new FlagPropertyColumn("t", 10, "flag").getValue(table));
        ValuePropertyColumn value = new ValuePropertyColumn("t", 10, "flag");
        assertTrue(value.isEditable());
        assertEquals("1", value.getValue(table));
        // The value is the column's own property, but the display value is the text stored under
        // the empty key, not "1".
        assertEquals("shown", value.getDisplayValue(table));

        // ObjectColumn returns the row object itself, and OwnerColumn returns its owner.
        assertSame(table, new ObjectColumn("t", 10).getValue(table));
        assertEquals("ann", new OwnerColumn("t", 10).getValue(table));
        assertSame(ObjectGridPanel.getDefaultRenderer(), new RendererPropertyColumn("t", 10, "flag").getCellRenderer());
        ColumnDefinition title = new EditablePropertyColumn("title", 10, "flag");
        // A column's toString is its title. An editable property column has no renderer of its
        // own, so the table's default renderer applies.
        assertEquals("title", title.toString());
        assertNull(title.getCellRenderer());
    }

    @Test
    public void indicatorShowsAnIconForPositiveNumbersOnly()
    {
        IndicatorCellRenderer renderer = new IndicatorCellRenderer();
        // A value of 0 is not positive, so the label has no icon.
        JLabel label = (JLabel) renderer.getTableCellRendererComponent(new javax.swing.JTable(), 0, false, false, 0, 0);
        assertNull(label.getIcon());
        // The renderer reuses one label for every cell.
        assertSame(label, renderer.getTableCellRendererComponent(new javax.swing.JTable(), "x", true, true, 0, 0));
    }

    @Test
    public void delegatingObjectForwardsAndListsOneScore() throws Exception
    {
        InformixTable table = row("ann");
        // Each getter asserted next reads through to the wrapped table, and setFlags writes back
        // into it.
        DelegatingDatabaseObject delegate = new DelegatingDatabaseObject(table);
        assertEquals("T", delegate.getName());
        assertEquals("ann", delegate.getOwner());
        assertEquals(1, delegate.getType());
        assertEquals(1, delegate.getID());
        assertEquals("ann.T", delegate.getSpecification());
        delegate.setFlags(4);
        assertEquals(4, table.getFlags());
        delegate.setFilter(null);
        assertTrue(delegate.isSameObject(table));
        // Without refresh the same cached array is returned; with refresh a new one is built. It
        // has exactly one child, a ColumnScore.
        StudioNode[] children = delegate.getChildren(false);
        assertEquals(1, children.length);
        assertTrue(children[0] instanceof ColumnScore);
        assertSame(children, delegate.getChildren(false));
        assertNotSame(children, delegate.getChildren(true));
        // refresh returns the array it is given, unchanged.
        assertSame(children, delegate.refresh(children, 0));
    }

    @Test
    public void gridListsChildrenAndTheChildrenOfTheSelectedRow()
    {
        final InformixTable orders = row("ann");
        final int[] performed = new int[1];
        // Its children are the orders table, and it records the code of any custom action it
        // receives in performed[0].
        final InformixTable customers = new InformixTable(null, "C", "bob", 2, 0)
        {
            public StudioNode[] getChildren(boolean refresh)
            {
                return new StudioNode[] {orders};
            }

            public int performCustomAction(CustomActionEvent event)
            {
                return performed[0] = event.getActionCode();
            }
        };
        // Has two children, but only the table becomes a row in the upper grid; the ColumnNode
        // does not.
        InformixTable parent = new InformixTable(null, "P", "bob", 3, 0)
        {
            public StudioNode[] getChildren(boolean refresh)
            {
                return new StudioNode[] {customers, new ColumnNode(null, 0)};
            }
        };
        ColumnDefinition[] columns = {new ObjectColumn("o", 10), new OwnerColumn("w", 10)};
        // The same two columns are used for both grids: column 0 holds the object and column 1 its
        // owner.
        ObjectGridPanel grid = new ObjectGridPanel(parent, columns, columns);
        javax.swing.JSplitPane split = (javax.swing.JSplitPane) grid.getComponent(0);
        ObjectGrid primary = (ObjectGrid) ((javax.swing.JScrollPane) split.getTopComponent()).getViewport().getView();
        ObjectGrid secondary = (ObjectGrid) ((javax.swing.JScrollPane) split.getBottomComponent()).getViewport().getView();
        assertEquals(1, primary.getRowCount());
        assertEquals("bob", primary.getValueAt(0, 1));
        assertEquals(0, secondary.getRowCount());
        primary.setRowSelectionInterval(0, 0);
        // The click fills the lower grid with the children of the selected row's object.
        grid.handleMouseClicked(new MouseEvent(primary, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        assertSame(orders, secondary.getValueAt(0, 0));
        // Action code 42 goes to the selected customers object.
        grid.performAction(new com.alvino.ifxstudio.api.action.StudioAction(42, "", "", null, null, null));
        assertEquals(42, performed[0]);
        // With no persistent ID set, the primary grid reports an empty string.
        assertEquals("", primary.getPeristentID());
    }
}
