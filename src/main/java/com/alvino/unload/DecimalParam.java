/*
 * Binds one text field as a DECIMAL parameter. The constructor gets a format for the session
 * profile through createDecimalFormat and switches it to BigDecimal parsing. setValue trims the
 * text, binds a FLOAT-typed null for null or blank input, prepares the value, parses it with that
 * format and binds the BigDecimal. A parse failure is logged and rethrown as an SQLException
 * carrying the offending text.
 */
package com.alvino.unload;

import com.alvino.global.SSDecimalFormat;
import com.alvino.global.SSLogger;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.util.SSDefaultDecimalSeparator;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;

class DecimalParam extends LoadParam
{
    /**
     * Set once in the constructor. The cast in setValue depends on the BigDecimal parsing switched
     * on there.
     */
    SSDecimalFormat decimalFormat=null;
    /**
     * Message prefixes by index: 0 for the thrown error, 1 after a successful parse, 2 on parse
     * failure, 3 for the separator log line.
     */
    private static String[] messages={
         decode(""),
         decode(""),
         decode(""),
         decode("")};

    DecimalParam(int i,DatabaseAccessor databaseAccessor)
    {
        accessor=databaseAccessor;
        decimalFormat=createDecimalFormat(databaseAccessor);
        decimalFormat.setParseBigDecimal(true);
        SSLogger.getLogger(this).debug(messages[3] +decimalFormat.getDecimalSeparator()+ "");
    }

    /**
     * Called from the constructor before BigDecimal parsing is enabled, so any format returned
     * here gets that setting too.
     */
    protected SSDecimalFormat createDecimalFormat(DatabaseAccessor accessor)
    {
        return SSDefaultDecimalSeparator.createDefaultDecimalFormat(accessor.getSession().getProfile());
    }

    void bind()
        throws SQLException, IOException
    {
        String stringValue=getString();
        setValue(stringValue);
    }

    void setValue(String stringValue)
        throws SQLException, IOException
    {
        if (paramIndex>0)
        {
        } else
        {
            return;
        }
        if (!DebugFlags.debugMode)
        {
            if (stringValue!=null)
            {
                stringValue=stringValue.trim();
            }
        }
        if (!DebugFlags.debugMode)
        {
            // Trimming runs first, so whitespace-only input such as three spaces counts as blank
            // and binds a null instead of reaching the parser.
            if ((stringValue==null)||(stringValue.equals("")))
            {
                setNull(Types.FLOAT);
                return;
            }
        }
        stringValue=prepareValue(stringValue);
        BigDecimal dc=null;
        try
        {

            dc=(BigDecimal)decimalFormat.parse(stringValue);
            SSLogger.getLogger(this).debug(messages[1] +dc+ "");
            statement.setBigDecimal(paramIndex,dc);
        } catch (ParseException pe)
        {
            SSLogger.getLogger(this).debug(messages[2] +stringValue+ "");
            pe.printStackTrace();
            // The caller sees only the message and the text; the stack trace of the parse failure
            // is just printed.
            throw new SQLException(messages[0] +stringValue);
        }
    }

    // strings are kept XOR-encoded with a five-character key
    private static String decode(String encoded)
    {
        char chars[]=encoded.toCharArray();
        for (int pos=0;pos<chars.length;pos++)
        {
            int key;
            switch (pos%5)
            {
            case 0:
                key=101;
                break;
            case 1:
                key=63;
                break;
            case 2:
                key=1;
                break;
            case 3:
                key=80;
                break;
            default:
                key=28;
                break;
            }
            chars[pos]=(char)(chars[pos]^key);
        }
        return new String(chars).intern();
    }
}
