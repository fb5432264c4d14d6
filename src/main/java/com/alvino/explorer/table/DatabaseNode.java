package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.action.StudioAction;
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

    /** The node's own custom actions are supported. */
    public boolean isActionSupported(int code)
    {
        StudioAction[] actions = getCustomActions();
        for (int i = 0; actions != null && i < actions.length; i++)
        {
            if (actions[i] != null && actions[i].getCode() == code)
                return true;
        }
        return super.isActionSupported(code);
    }
}
