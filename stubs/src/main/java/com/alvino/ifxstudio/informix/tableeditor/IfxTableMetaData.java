// Plain stand-in for the host IDE: the columns, indexes and keys of a table, read from JDBC's DatabaseMetaData.
package com.alvino.ifxstudio.informix.tableeditor;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.tableeditor.DataType;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.api.tableeditor.TEConstraint;
import com.alvino.ifxstudio.api.tableeditor.TEIndex;
import com.alvino.ifxstudio.api.tableeditor.TETableMetaData;
import com.alvino.ifxstudio.informix.dbobjects.InformixTable;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

public class IfxTableMetaData implements TETableMetaData {
    private final DatabaseObject table;
    private final Map<String, Column> columns = new LinkedHashMap<String, Column>();
    private final Map<String, Index> indexes = new LinkedHashMap<String, Index>();
    private final Map<String, Constraint> constraints = new LinkedHashMap<String, Constraint>();

    /** Reads the table's metadata; an error of the database comes out as an IllegalStateException. */
    public IfxTableMetaData(DatabaseObject table) {
        this.table = table;
        try {
            DatabaseMetaData md = table.getAccessor().getConnection().getMetaData();
            String catalog = table.getDatabase();
            ResultSet rs = md.getColumns(catalog, table.getOwner(), table.getName(), null);
            while (rs.next()) {
                String name = rs.getString("COLUMN_NAME");
                columns.put(name, new Column(name, rs.getString("TYPE_NAME"),
                        DataType.fromJdbcType(rs.getInt("DATA_TYPE"), rs.getString("TYPE_NAME"))));
            }
            rs.close();
            rs = md.getIndexInfo(catalog, table.getOwner(), table.getName(), false, false);
            while (rs.next()) {
                String name = rs.getString("INDEX_NAME");
                if (name == null) {
                    continue;
                }
                Index index = indexes.get(name);
                if (index == null) {
                    index = new Index(name, rs.getString("TABLE_SCHEM"), !rs.getBoolean("NON_UNIQUE"));
                    indexes.put(name, index);
                }
                index.columns.add(columns.get(rs.getString("COLUMN_NAME")));
            }
            rs.close();
            rs = md.getPrimaryKeys(catalog, table.getOwner(), table.getName());
            while (rs.next()) {
                Column column = columns.get(rs.getString("COLUMN_NAME"));
                column.primaryKey = true;
                keyNamed(rs.getString("PK_NAME"));
            }
            rs.close();
            rs = md.getImportedKeys(catalog, table.getOwner(), table.getName());
            while (rs.next()) {
                Column column = columns.get(rs.getString("FKCOLUMN_NAME"));
                column.foreignKey = true;
                Constraint key = keyNamed(rs.getString("FK_NAME"));
                key.refName = rs.getString("PK_NAME");
                key.refTable = rs.getString("PKTABLE_NAME");
                key.refOwner = rs.getString("PKTABLE_SCHEM");
            }
            rs.close();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private Constraint keyNamed(String name) {
        Constraint key = constraints.get(name);
        if (key == null) {
            key = new Constraint(name);
            constraints.put(name, key);
        }
        return key;
    }

    public DatabaseObject getTable() {
        return table;
    }

    public TEColumn[] getColumnList() {
        return columns.values().toArray(new TEColumn[0]);
    }

    public TEIndex[] getIndexList() {
        return indexes.values().toArray(new TEIndex[0]);
    }

    public TEConstraint[] getConstraintList() {
        return constraints.values().toArray(new TEConstraint[0]);
    }

    /** The prefix followed by the first number that no index or key of the table uses as its name. */
    public String createUniqueName(String prefix) {
        for (int i = 1;; i++) {
            String name = prefix + i;
            if (!indexes.containsKey(name) && !constraints.containsKey(name)) {
                return name;
            }
        }
    }

    private class Column implements TEColumn {
        private final String name;
        private final String type;
        private final DataType columnType;
        private boolean primaryKey;
        private boolean foreignKey;

        Column(String name, String type, DataType columnType) {
            this.name = name;
            this.type = type;
            this.columnType = columnType;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public DataType getColumnType() {
            return columnType;
        }

        public boolean isPrimaryKey() {
            return primaryKey;
        }

        public boolean isForeignKey() {
            return foreignKey;
        }

        public DatabaseObject getTable() {
            return table;
        }

        public String toString() {
            return name;
        }
    }

    private class Index extends DefaultMutableTreeNode implements TEIndex {
        private final String name;
        private final String owner;
        private final boolean unique;
        private final List<TEColumn> columns = new ArrayList<TEColumn>();

        Index(String name, String owner, boolean unique) {
            super(name);
            this.name = name;
            this.owner = owner;
            this.unique = unique;
        }

        public String getName() {
            return name;
        }

        public String getOwner() {
            return owner;
        }

        public String getType() {
            return unique ? "U" : "D";
        }

        public DatabaseObject getTable() {
            return table;
        }

        public TEColumn[] getColumnList() {
            return columns.toArray(new TEColumn[0]);
        }

        public boolean isUnique() {
            return unique;
        }
    }

    private class Constraint extends DefaultMutableTreeNode implements TEConstraint {
        private String refName;
        private String refTable;
        private String refOwner;

        Constraint(String name) {
            super(name);
        }

        /** The key of the other table that this foreign key references. */
        public TEConstraint getRefConstraint() {
            if (refName == null) {
                return null;
            }
            InformixTable other = new InformixTable(table.getAccessor(), refTable, refOwner, 0, 0);
            return new IfxTableMetaData(other).constraints.get(refName);
        }
    }
}
