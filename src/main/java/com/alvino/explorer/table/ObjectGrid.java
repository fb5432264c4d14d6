package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * A grid whose rows are <code>DatabaseObject</code>s and whose columns are
 * <code>ColumnDefinition</code>s; its layout is kept under its persistent ID.
 */
abstract class ObjectGrid extends JTable
{
    protected final ObjectGridPanel owner;
    private final ColumnDefinition[] columns;
    private List rows = new ArrayList();

    ObjectGrid(ObjectGridPanel owner, ColumnDefinition[] columns)
    {
        this.owner = owner;
        this.columns = columns;
        setModel(new AbstractTableModel()
        {
            public int getRowCount()
            {
                return rows.size();
            }

            public int getColumnCount()
            {
                return ObjectGrid.this.columns.length;
            }

            public String getColumnName(int column)
            {
                return ObjectGrid.this.columns[column].getTitle();
            }

            public boolean isCellEditable(int row, int column)
            {
                return ObjectGrid.this.columns[column].isEditable();
            }

            public Object getValueAt(int row, int column)
            {
                return ObjectGrid.this.columns[column].getValue(getRow(row));
            }
        });
        for (int i = 0; i < columns.length; i++)
        {
            TableColumn column = getColumnModel().getColumn(i);
            column.setPreferredWidth(columns[i].getWidth());
            if (columns[i].getCellRenderer() != null)
                column.setCellRenderer(columns[i].getCellRenderer());
        }
        addMouseListener(new EditorMouseListener(owner));
    }

    public abstract String getPeristentID();

    void setRows(List rows)
    {
        this.rows = rows;
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }

    DatabaseObject getRow(int row)
    {
        return (DatabaseObject) rows.get(row);
    }

    /** The object of the selected row, or null. */
    DatabaseObject getSelectedObject()
    {
        int row = getSelectedRow();
        return row < 0 ? null : getRow(row);
    }
}
