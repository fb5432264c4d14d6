package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseObject;

/**
 * The index candidates of a table of one kind (1 or 2), as a leaf under it in the explorer.
 */
public class IndexCandidate extends TableDetailsNode
{
    final int kind;

    public IndexCandidate(DatabaseObject table, int kind)
    {
        super(table);
        this.kind = kind;
    }
}
