/*
 * Fetches the column with getObject and passes it, with the output mode and zero, to writeObject.
 */
package com.alvino.unload;

import java.io.IOException;
import java.sql.SQLException;

class ObjectParam extends UnloadColumn
{
    void writeColumn()
        throws IOException, SQLException
    {
        Object o=resultSet.getObject(columnIndex);
        writeObject(o,outputMode,0);
    }
}
