/*
 * Lets the user tick tables and views of a database, give each an alias, and add the ticked ones
 * to a query document. The constructor loads the database's children once into objects. The table
 * model rebuilds the visible rows from objects, the two flags and the checked map on every call,
 * so a row index means something only while those stay unchanged. The checked map is the shared
 * state: a key means ticked and its value is the alias, with an empty string for none. The
 * listeners reach this state through the static accessors, and commit adds every ticked object to
 * the target in load order.
 */
package com.alvino.qbuild.util;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.informix.dbobjects.InformixDatabase;
import com.alvino.ifxstudio.util.TableSorter;
import com.alvino.qbuild.model.Document;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Chooses the tables of the query among the tables and views of the database; each may get an alias.
 */
public class TableChooserDialog extends JDialog {
    /** Only the checked tables are listed. */
    public boolean selectedOnly;
    /** The tables are ordered by whether they reference other tables. */
    public boolean otherOnly;

    private final Document target;
    private final List<DatabaseObject> objects = new ArrayList<DatabaseObject>();
    /**
     * Holding a key is what makes a row ticked, so ticking and aliasing share one map; an empty
     * string stands for "ticked, no alias".
     */
    private final Map<DatabaseObject, String> checked = new HashMap<DatabaseObject, String>();
    private final TableSorter sorter;
    private final JTable table;
    private final JCheckBox selectedBox = new JCheckBox("Selected");
    private final JCheckBox otherBox = new JCheckBox("References");
    private boolean committing;

    public TableChooserDialog(DatabaseAccessor accessor, Document target) {
        setModal(true);
        this.target = target;
        // Only children that are DatabaseObjects are kept, in the order given; that order is the
        // unsorted row order and the order commit adds tables in.
        for (StudioNode node : new InformixDatabase(accessor).getChildren(false)) {
            if (node instanceof DatabaseObject) {
                objects.add((DatabaseObject) node);
            }
        }
        // The sorter wraps the model, so the JTable reads and edits rows through it rather than
        // through Rows directly.
        sorter = new TableSorter(new Rows());
        sorter.reload();
        table = new JTable(sorter);
        // Column 0 is the Boolean tick column, so a narrow width is enough.
        table.getColumnModel().getColumn(0).setMaxWidth(24);
        // Column 1 holds the DatabaseObject itself, and column 3 holds the alias string.
        table.getColumnModel().getColumn(1).setCellRenderer(new ObjectNameRenderer(this));
        table.getColumnModel().getColumn(3).setCellRenderer(new CheckedRowBorderRenderer(this));
        // With this off, a structure change from the model does not rebuild the columns, so the
        // widths and renderers set above stay in place.
        table.setAutoCreateColumnsFromModel(false);
        selectedBox.addActionListener(new SelectedFlagToggleListener(this));
        otherBox.addActionListener(new OtherFlagToggleListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(selectedBox);
        buttons.add(otherBox);
        buttons.add(ChoiceDialog.button("Refresh", new TableRefreshListener(this)));
        buttons.add(ChoiceDialog.button("OK", new CellEditorCommitListener(this)));
        buttons.add(ChoiceDialog.button("Cancel", new CancelListener(this)));
        getContentPane().add(new JScrollPane(table));
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(600, 450);
        setLocationRelativeTo(null);
    }

    /** The rows shown: the checked ones only, or all; ordered by references when asked. */
    private List<DatabaseObject> rows() {
        // Rebuilt on every call, including every getValueAt. For example, with objects [a, b, c],
        // only b ticked and selectedOnly on, the result is [b], so row 0 means b.
        List<DatabaseObject> rows = new ArrayList<DatabaseObject>();
        for (DatabaseObject object : objects) {
            // When selectedOnly is on, unticking a row removes it from the next list, which shifts
            // every later row index up by one.
            if (!selectedOnly || checked.containsKey(object)) {
                rows.add(object);
            }
        }
        if (otherOnly) {
            // Sorting happens only when otherOnly is set; otherwise rows keep load order.
            Collections.sort(rows, new ConstraintComparator(this));
        }
        return rows;
    }

    private class Rows extends AbstractTableModel {
        public int getRowCount() {
            return rows().size();
        }

        public int getColumnCount() {
            return 4;
        }

        /**
         * Declaring Boolean for column 0 makes JTable's default renderer and editor show a
         * checkbox there.
         */
        public Class getColumnClass(int column) {
            return column == 0 ? Boolean.class : Object.class;
        }

        public boolean isCellEditable(int row, int column) {
            // Only the tick and alias cells can be edited; the name and type columns are
            // read-only.
            return column == 0 || column == 3;
        }

        public Object getValueAt(int row, int column) {
            DatabaseObject object = rows().get(row);
            switch (column) {
            case 0:
                return Boolean.valueOf(checked.containsKey(object));
            case 1:
                return object;
            case 2:
                return object.getTypeDescription();
            default:
                // Column 3 falls through to here: it returns the alias, or null when the row is
                // unticked.
                return checked.get(object);
            }
        }

        public void setValueAt(Object value, int row, int column) {
            DatabaseObject object = rows().get(row);
            if (column == 0 && Boolean.TRUE.equals(value)) {
                // Re-ticking keeps any alias already stored; otherwise the row starts with an
                // empty alias.
                checked.put(object, checked.containsKey(object) ? checked.get(object) : "");
            } else if (column == 0) {
                // Unticking discards the alias together with the tick.
                checked.remove(object);
            } else if (checked.containsKey(object) || ((String) value).length() > 0) {
                checked.put(object, (String) value);
            }
            fireTableRowsUpdated(row, row);
        }
    }

    static void setCommitting(TableChooserDialog dialog, boolean committing) {
        dialog.committing = committing;
    }

    static JTable getTable(TableChooserDialog dialog) {
        return dialog.table;
    }

    /** Adds the checked tables, with their aliases, to the query. */
    static void commit(TableChooserDialog dialog, TableChooserDialog filter, Document target) throws Exception {
        // Walks objects rather than rows(), so both filters have no effect on what is added: every
        // ticked object goes in load order, with "" when it has no alias.
        for (DatabaseObject object : dialog.objects) {
            if (dialog.checked.containsKey(object)) {
                target.addTable(object, dialog.checked.get(object));
            }
        }
        // Called once after all tables are added, even when nothing was ticked; an exception from
        // addTable stops the loop before this point.
        target.refresh();
    }

    static TableChooserDialog getFilter(TableChooserDialog dialog) {
        return dialog;
    }

    static Document getTarget(TableChooserDialog dialog) {
        return dialog.target;
    }

    static AbstractButton getOtherBox(TableChooserDialog dialog) {
        return dialog.otherBox;
    }

    static AbstractButton getSelectedBox(TableChooserDialog dialog) {
        return dialog.selectedBox;
    }

    static TableSorter getSorter(TableChooserDialog dialog) {
        return dialog.sorter;
    }
}
