package com.alvino.small;

import com.alvino.ifxstudio.api.tableeditor.DataType;
import com.alvino.ifxstudio.informix.DataEditorTableModel;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model listing the selectable columns of the editor table, each with a
 * selection flag, its column name and an editable value.
 */
class ColumnSelectTableModel extends AbstractTableModel
{
    private final ColumnPickerDialog picker;
    private static String[] strings;
    static
    {
        String[] staticStrings =
                        {
                        "", "", "", ""};
        // XOR-decode the string table with a five character key
        int index = staticStrings.length;
        while (--index >= 0)
        {
            char[] stringChars = staticStrings[index].toCharArray();
            int charIndex = stringChars.length;
            while (--charIndex >= 0)
                stringChars[charIndex] ^= "\u0010\u0030\u005d\u0018\u0074"
                        .charAt(charIndex % 5);
            staticStrings[index] = new String(stringChars).intern();
        }
        strings = staticStrings;
    }

/**
 * The header for the table
 */
    String[] columnTitles = 
                            {" ", strings[0], strings[1]};

/**
 * The class of each column: the flag, then two string columns.
 */
    Class[] columnClasses = {
        ColumnPickerDialog.booleanClass == null ? (ColumnPickerDialog.booleanClass = ColumnPickerDialog.classFor(strings[2])) : ColumnPickerDialog.booleanClass,
        ColumnPickerDialog.stringClass == null ? (ColumnPickerDialog.stringClass = ColumnPickerDialog.classFor(strings[3])) : ColumnPickerDialog.stringClass,
        ColumnPickerDialog.stringClass == null ? (ColumnPickerDialog.stringClass = ColumnPickerDialog.classFor(strings[3])) : ColumnPickerDialog.stringClass
    };

/**
 * Builds one row for each column of the editor table, skipping the columns
 * whose generic type code is excluded. All rows start out selected.
 */
    public ColumnSelectTableModel(ColumnPickerDialog pickerDialog)
    {
        super();

        picker = pickerDialog;
        selected = new boolean[0];

        int columnCount = 0;
        int tableColumnCount = ColumnPickerDialog.getTable(pickerDialog).getTableModel()
                .getColumnCount();
        int columnIndex = 1;

        DataType type;

        while (columnIndex < tableColumnCount)
        {
            type = ((DataEditorTableModel) ColumnPickerDialog.getTable(pickerDialog)
                    .getTableModel()).getColumnType(columnIndex - 1);

            if (!(type.getGenericTypeCode() == 11
                    || type.getGenericTypeCode() == 21
                    || type.getGenericTypeCode() == 20
                    || type.getGenericTypeCode() == 40
                    || type.getGenericTypeCode() == 22
                    || type.getGenericTypeCode() == 19 || type
                    .getGenericTypeCode() == 12))
            {
                // count the columns that can be selected
                ++columnCount;
            }
            columnIndex++;
        }

        selected = new boolean[columnCount];
        names = new String[columnCount];
        values = new String[columnCount];

        columnIndex = tableColumnCount;
        while (--columnIndex >= 1)
        {
            type = ((DataEditorTableModel) ColumnPickerDialog.getTable(pickerDialog)
                    .getTableModel()).getColumnType(columnIndex - 1);

            if (!(type.getGenericTypeCode() == 11
                    || type.getGenericTypeCode() == 21
                    || type.getGenericTypeCode() == 20
                    || type.getGenericTypeCode() == 40
                    || type.getGenericTypeCode() == 22
                    || type.getGenericTypeCode() == 19 || type
                    .getGenericTypeCode() == 12))
            {
                --columnCount;
                selected[columnCount] = true;
                names[columnCount] = ColumnPickerDialog.getTable(pickerDialog).getTableModel()
                        .getColumnName(columnIndex);
                values[columnCount] = ColumnPickerDialog.getTable(pickerDialog)
                        .getTableModel().getColumnName(columnIndex);
            }
        }
    }

/**
 * 3 columns: flag, column name, value
 */
    public int getColumnCount()
    {
        return 3;
    }

/**
 * Static values
 */
    public String getColumnName(int columnIndex)
    {
        return columnTitles[columnIndex];
    }

    public int getRowCount()
    {
        return selected.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        if (columnIndex == 0)
            return new Boolean(selected[rowIndex]);
        if (columnIndex == 1)
            return names[rowIndex];
        if (columnIndex == 2)
            return values[rowIndex];
        return null;
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        if (columnIndex == 0)
        {
            selected[rowIndex] = ((Boolean) aValue).booleanValue();
        }
        else if (columnIndex == 2)
        {
            values[rowIndex] = (String) aValue;
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return columnIndex != 1;
        // only flags and values can be updated
    }

// The editable values, initially the column names
    String[] values;
// The column names from the data editor table model presented to user
    String[] names;
// The selection flag of each row
    boolean[] selected;

    public String[] getSelectedValues()
    {
        ArrayList values = new ArrayList();
        int index = 0;
        while (index < selected.length)
        {
            if (selected[index])
            {
                values.add(this.values[index]);
            }
            index++;
        }
        return (String[]) values
                .toArray(new String[0]);
    }

    public Integer[] getSelectedIndices()
    {
        ArrayList indicies = new ArrayList();
        int index = 0;
        while (index < selected.length)
        {
            if (selected[index])
            {
                indicies.add(new Integer(index));
            }
            index++;
        }
        return (Integer[]) indicies
                .toArray(new Integer[0]);
    }

/**
 * Return one of the array class objects.
 */
    public Class getColumnClass(int columnIndex)
    {
        return columnClasses[columnIndex];
    }

/*
 * Sets the selection flag of every row.
 */
    public void setAllSelected(boolean selected)
    {
        for (int i = 0; i < this.selected.length; i++)
            this.selected[i] = selected;
    }
}
