// Plain stand-in for the host IDE: makes the node of a database object from its type, owner and name.
package com.alvino.ifxstudio.informix;

import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.api.explorer.StudioNode;
import com.alvino.ifxstudio.informix.dbobjects.InformixDatabase;
import com.alvino.ifxstudio.informix.dbobjects.InformixTable;
import com.alvino.ifxstudio.informix.dbobjects.InformixView;

public class InformixObjectFactory {
    /** Types of the stand-in: 10 database, 1 table, 4 view; others are not supported. */
    public static StudioNode createObject(int type, DatabaseAccessor accessor, String owner, String name, int id,
            Object[] args) {
        switch (type) {
        case 10:
            return new InformixDatabase(accessor);
        case 1:
            return new InformixTable(accessor, name, owner, id, 0);
        case 4:
            return new InformixView(accessor, name, owner, id, 0);
        default:
            throw new UnsupportedOperationException(String.valueOf(type));
        }
    }
}
