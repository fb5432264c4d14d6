package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;

/**
 * The details of a table, as a leaf under it in the explorer.
 */
public class TableDetailsNode extends DatabaseNode
{
    public TableDetailsNode(DatabaseObject table)
    {
        super(table, table.getName());
    }

    public boolean allowsChildren()
    {
        return false;
    }

    public StudioNode[] getChildren(boolean refresh)
    {
        return new StudioNode[0];
    }
}
