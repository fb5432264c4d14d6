/*
 * Writes one numeric column as text. The value comes from the masking hook when the column is
 * masked, and from getObject otherwise. A Number is formatted with the decimal format built at
 * construction, any other object is converted with toString, and null stays null. The text, output
 * mode and format then go to writeNumber. An SQLException whose message contains a fixed marker
 * text is written as a null value instead of failing.
 */
package com.alvino.unload;

import com.alvino.datamasking.MaskingValueException;
import com.alvino.global.SSDecimalFormat;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;

import java.io.IOException;
import java.sql.SQLException;

class NumberParam extends UnloadColumn
{
    SSDecimalFormat decimalFormat=null;
    private static String nullMessage=decode("");

    public NumberParam(int fCounter,DatabaseAccessor accessor)
    {
        databaseAccessor=accessor;
        // Reused for every row this column writes, and also handed to writeNumber.
        decimalFormat=createNumberFormat(accessor);

    }

    void writeColumn()
        throws SQLException, IOException
    {
        String fmtStr;

        try
        {
            Object value=null;
            if (isMasked())
            {
                try
                {
                    value = getMaskedValue();
                }
                catch (MaskingValueException mve)
                {
                    // A masking failure is only printed; value stays null, so the column is
                    // written as a null.
                    mve.printStackTrace();
                }
            }
            else
            {
                value = resultSet.getObject(columnIndex);

            }

            // instanceof is false for null, so null falls through to the explicit null branch
            // below.
            if (value instanceof Number)
            {
                fmtStr = decimalFormat.format(value);
            } else
            {
                if (value == null)
                    fmtStr = null;
                else
                    fmtStr = value.toString();
            }
        } catch (SQLException se)
        {
            // an error whose message contains the marker text is written as a null value
            if (se.getMessage() == null)
            {
                // A message-less error cannot match the marker, and this check keeps indexOf from
                // running on null.
                throw se;
            }
            if (se.getMessage().indexOf(nullMessage) <= -1)
            {
                throw se;
            }
            fmtStr = null;
        }
        writeNumber(fmtStr, outputMode, 0, decimalFormat);
    }

    // strings are kept XOR-encoded with a five-character key
    private static String decode(String encoded)
    {
        // Same position-modulo-5 XOR scheme as the other classes here, with this class's own five
        // key values.
        char chars[]=encoded.toCharArray();
        for (int pos=0;pos<chars.length;pos++)
        {
            int key;
            switch (pos%5)
            {
            case 0:
                key=32;
                break;
            case 1:
                key=43;
                break;
            case 2:
                key=116;
                break;
            case 3:
                key=57;
                break;
            default:
                key=31;
                break;
            }
            chars[pos]=(char)(chars[pos]^key);
        }
        return new String(chars).intern();
    }
}
