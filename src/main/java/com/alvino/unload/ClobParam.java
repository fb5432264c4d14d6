/*
 * Fetches the column as a Clob and passes it, with the output mode and zero, to writeClob.
 */
package com.alvino.unload;

import java.io.IOException;
import java.sql.Clob;
import java.sql.SQLException;

class ClobParam extends UnloadColumn
{
    void writeColumn()
        throws IOException, SQLException
    {
        Clob c=resultSet.getClob(columnIndex);
        writeClob(c,outputMode,0);
    }
}
