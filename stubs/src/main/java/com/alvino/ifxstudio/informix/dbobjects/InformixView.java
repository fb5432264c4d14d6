// Plain stand-in for the host IDE: a view of the database as an explorer node (type 4).
package com.alvino.ifxstudio.informix.dbobjects;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class InformixView extends InformixTable {
    public InformixView(DatabaseAccessor accessor, String name, String owner, int id, int flags) {
        super(accessor, name, owner, id, flags);
    }

    public int getType() {
        return 4;
    }

    public String getTypeDescription() {
        return "view";
    }

    /** The view's statement, as the catalog keeps it. */
    public String getSyntax(int version, int flags) throws SQLException {
        PreparedStatement ps = accessor.getConnection().prepareStatement(
                "select VIEW_DEFINITION from INFORMATION_SCHEMA.VIEWS where TABLE_SCHEMA = ? and TABLE_NAME = ?");
        try {
            ps.setString(1, getOwner());
            ps.setString(2, getName());
            ResultSet rs = ps.executeQuery();
            return rs.next() ? "create view " + getOwner() + "." + getName() + " as " + rs.getString(1) : null;
        } finally {
            ps.close();
        }
    }
}
