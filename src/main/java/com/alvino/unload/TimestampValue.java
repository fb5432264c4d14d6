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
                String s;
                if (ts == null)
                    s = null;
                else
                    s = ts.toString();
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
