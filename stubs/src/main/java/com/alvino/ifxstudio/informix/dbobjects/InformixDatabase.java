// Plain stand-in for the host IDE: the database as the root node of the explorer (type 10); its children are
// the tables and views that JDBC's DatabaseMetaData lists.
package com.alvino.ifxstudio.informix.dbobjects;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.explorer.StudioNode;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class InformixDatabase extends InformixTable {
    private StudioNode[] children;

    public InformixDatabase(DatabaseAccessor accessor) {
        super(accessor, accessor.getDatabase(), null, 0, 0);
    }

    public int getType() {
        return 10;
    }

    public String getTypeDescription() {
        return "database";
    }

    public String getSyntax(int version, int flags) {
        return "create database " + getName();
    }

    public String getSpecification() {
        return getName();
    }

    public StudioNode[] getChildren(boolean refresh) {
        if (children == null || refresh) {
            List<StudioNode> nodes = new ArrayList<StudioNode>();
            try {
                ResultSet rs = accessor.getConnection().getMetaData().getTables(database, null, null, null);
                try {
                    for (int id = 1; rs.next(); id++) {
                        String type = rs.getString("TABLE_TYPE");
                        String owner = rs.getString("TABLE_SCHEM");
                        if ("INFORMATION_SCHEMA".equalsIgnoreCase(owner)) {
                            continue;
                        }
                        String name = rs.getString("TABLE_NAME");
                        if (type.contains("VIEW")) {
                            nodes.add(new InformixView(accessor, name, owner, id, 0));
                        } else if (type.contains("TABLE")) {
                            nodes.add(new InformixTable(accessor, name, owner, id, 0));
                        }
                    }
                } finally {
                    rs.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            children = nodes.toArray(new StudioNode[0]);
        }
        return children;
    }
}
