// Plain stand-in for the host IDE: a table of the database as an explorer node (type 1).
package com.alvino.ifxstudio.informix.dbobjects;

import com.alvino.ifxstudio.api.action.ActionPool;
import com.alvino.ifxstudio.api.action.StudioAction;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.api.explorer.StudioNodeFilter;

import java.sql.ResultSet;
import java.sql.SQLException;

public class InformixTable extends DatabaseObject {
    /** The host's table actions that subclasses offer in their popup menus. */
    protected static final StudioAction editGroupAction = action("Edit"), editStrAction = action("Edit structure"),
            actionCreateSynonym = action("Create synonym"), groupAct = ActionPool.separator,
            viewColsAction = action("Columns"), viewPhyAction = action("Storage"), viewSQLAction = action("SQL"),
            viewDtAction = action("Data"), viewPermAction = action("Permissions");

    private static StudioAction action(String name) {
        return new StudioAction(ActionPool.newCode(name), name, null, null, null, null);
    }

    protected DatabaseAccessor accessor;
    protected String database;
    private final String name;
    private final String owner;
    private final int id;
    private int flags;

    public InformixTable(DatabaseAccessor accessor, String name, String owner, int id, int flags) {
        this.accessor = accessor;
        this.database = accessor == null ? null : accessor.getDatabase();
        this.name = name;
        this.owner = owner;
        this.id = id;
        this.flags = flags;
    }

    public int getType() {
        return 1;
    }

    public String getName() {
        return name;
    }

    public int getID() {
        return id;
    }

    public String getOwner() {
        return owner;
    }

    public String getDatabase() {
        return database;
    }

    public String getTypeDescription() {
        return "table";
    }

    public DatabaseAccessor getAccessor() {
        return accessor;
    }

    /** The statement that creates the table, from its columns in the catalog. */
    public String getSyntax(int version, int flags) throws SQLException {
        StringBuilder sql = new StringBuilder("create table ").append(owner).append('.').append(name).append(" (");
        ResultSet rs = accessor.getConnection().getMetaData().getColumns(database, owner, name, null);
        try {
            for (int i = 0; rs.next(); i++) {
                sql.append(i == 0 ? "\n  " : ",\n  ").append(rs.getString("COLUMN_NAME")).append(' ')
                        .append(rs.getString("TYPE_NAME"));
                if (rs.getInt("NULLABLE") == java.sql.DatabaseMetaData.columnNoNulls) {
                    sql.append(" not null");
                }
            }
        } finally {
            rs.close();
        }
        return sql.append("\n)").toString();
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    /** The stand-in's explorer sets no filter on the children of its objects. */
    public StudioNodeFilter getFilter() {
        return null;
    }

    public boolean isFilterSet() {
        return false;
    }

    public String getSpecification() {
        return owner + "." + name;
    }

    public String getCaption() {
        return name;
    }

    /** The host adds no children; explorer extensions may. */
    public boolean allowsChildren() {
        return true;
    }

    public StudioNode[] getChildren(boolean refresh) {
        return new StudioNode[0];
    }
}
