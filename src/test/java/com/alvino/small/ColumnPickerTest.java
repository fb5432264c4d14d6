/*
 * Checks the dialog that lists a data grid's columns with a check box and an editable name, using
 * a grid built from a query on qb_orders that includes a null varbinary column. Construction fails
 * with NoClassDefFoundError until the static booleanClass and stringClass fields are set, so the
 * test sets them before building the picker it uses. It then edits rows, and checks that Cancel
 * leaves no selection and OK returns the names and indices of the picked rows.
 */
package com.alvino.small;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.informix.DataEditorTableModel;
import com.alvino.qbuild.gui.Fixture;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.Test;

public class ColumnPickerTest {
    @AfterClass
    public static void dropTables() throws Exception {
        Fixture.drop();
    }

    @Test
    public void pickerListsTheGridsPlainColumnsAndGivesThePickedNames() throws Exception {
        DatabaseAccessor accessor = Fixture.accessor();
        DataEditorTableModel grid = new DataEditorTableModel(
            accessor.executeResults("select num, cast(null as varbinary) as picture, amount from qb_orders"));
        try {
            new ColumnPickerDialog(null, grid);
            fail("the column class names are hidden");
        } catch (NoClassDefFoundError expected) {
        }
        ColumnPickerDialog.booleanClass = Boolean.class;
        ColumnPickerDialog.stringClass = String.class;
        ColumnPickerDialog picker = new ColumnPickerDialog(null, grid);
        JTable table = Fixture.find(picker.getContentPane(), JTable.class, null);
        // Row 0 is unchecked and row 1 is renamed "total", so the result holds only row 1's name
        // and index 1.
        table.setValueAt(Boolean.FALSE, 0, 0);
        table.setValueAt("total", 1, 2);
        // Cancel gives null selected values, and a later OK on the same dialog still reports the
        // edits made before it.
        Fixture.click(picker.getContentPane(), "Cancel");
        assertNull(picker.getSelectedValues());
        Fixture.click(picker.getContentPane(), "OK");
        assertArrayEquals(new String[] {"total"}, picker.getSelectedValues());
        assertArrayEquals(new Integer[] {1}, ((ColumnSelectTableModel) table.getModel()).getSelectedIndices());
    }
}
