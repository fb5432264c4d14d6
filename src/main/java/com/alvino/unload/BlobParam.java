/*
 * Fetches the column as a Blob and passes it, with the output mode and zero, to writeBlob.
 */
package com.alvino.unload;

import java.io.IOException;
import java.sql.Blob;
import java.sql.SQLException;

class BlobParam extends UnloadColumn
{
    void writeColumn()
        throws IOException, SQLException
    {
        Blob b=resultSet.getBlob(columnIndex);
        writeBlob(b,outputMode,0);
    }
}
