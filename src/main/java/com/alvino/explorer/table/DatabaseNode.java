package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;

/**
 * A node that the explorer shows under a database object: it stands for that
 * object, under its own caption, with children of its own.
 */
public class DatabaseNode extends DelegatingDatabaseObject
{
    protected DatabaseObject databaseObject;
    protected StudioNode[] children;
    private final String caption;

    public DatabaseNode(DatabaseObject databaseObject, String caption)
    {
        super(databaseObject);
        this.databaseObject = databaseObject;
        this.caption = caption;
    }

    public String getCaption()
    {
        return caption;
    }
}
