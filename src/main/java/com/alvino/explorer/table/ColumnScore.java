package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseObject;

/**
 * The column scores of a table, as a leaf under it in the explorer.
 */
public class ColumnScore extends TableDetailsNode
{
    public ColumnScore(DatabaseObject table)
    {
        super(table);
    }
}
