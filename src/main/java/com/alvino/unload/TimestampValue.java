/*
 * Writes one timestamp column through writeObject. Outside debug mode, a masked column takes its
 * value from the masking hook; otherwise the value comes from getTimestamp. A masking failure is
 * printed and leaves the value null, which is passed on.
 */
package com.alvino.unload;

import com.alvino.datamasking.MaskingValueException;

import java.io.IOException;
import java.sql.SQLException;

class TimestampValue extends UnloadColumn
{
    void writeColumn()
        throws IOException, SQLException
    {
        Object ts=null;

        if(!DebugFlags.debugMode)
        {
            if (isMasked())
            {
                try
                {
                    ts = getMaskedValue();
                }
                catch(MaskingValueException mve)
                {
                    mve.printStackTrace();
                }
            }
            else
            {
                ts=resultSet.getTimestamp(columnIndex);
            }
        }
        else
        {
            ts=resultSet.getTimestamp(columnIndex);
        }
        writeObject(ts, outputMode, 0);
    }
}
