// Plain stand-in for the host IDE: the table model of a data editor grid over a query's rows. Model column 0 is
// the row header; model column c shows data column c-1.
package com.alvino.ifxstudio.informix;

import com.alvino.ifxstudio.api.tableeditor.DataType;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class DataEditorTableModel extends AbstractTableModel {
    private final String[] names;
    private final DataType[] types;
    private final List<Object[]> rows = new ArrayList<Object[]>();

    public DataEditorTableModel(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        names = new String[md.getColumnCount()];
        types = new DataType[names.length];
        for (int c = 0; c < names.length; c++) {
            names[c] = md.getColumnLabel(c + 1);
            types[c] = DataType.fromJdbcType(md.getColumnType(c + 1), md.getColumnTypeName(c + 1));
        }
        while (rs.next()) {
            Object[] row = new Object[names.length];
            for (int c = 0; c < row.length; c++) {
                row[c] = rs.getObject(c + 1);
            }
            rows.add(row);
        }
    }

    public DataType getColumnType(int dataColumn) {
        return types[dataColumn];
    }

    public int getColumnCount() {
        return names.length + 1;
    }

    public String getColumnName(int column) {
        return column == 0 ? "" : names[column - 1];
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValueAt(int row, int column) {
        return column == 0 ? Integer.valueOf(row + 1) : rows.get(row)[column - 1];
    }
}
