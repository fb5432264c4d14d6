/*
 * A node qualifies only when it is a DatabaseObject with a non-null accessor; any other node, or
 * null, gives false.
 */
package com.alvino.toolbar;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.explorer.StudioNode;

/**
 * Tells whether the modules can work on an explorer node: a database object
 * that is reached through a connection.
 */
public class NodeSupport
{
    public static boolean isSupported(StudioNode node)
    {
        return node instanceof DatabaseObject && ((DatabaseObject) node).getAccessor() != null;
    }
}
