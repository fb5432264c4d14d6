/*
 * Subclasses implement writeColumn for one column type using the shared writers. writeText escapes
 * text, writeBlob streams hex, and writeClob streams escaped text; the object and number writers
 * write text from an offset on. getMaskedValue applies the column's masking rule to the raw value.
 */
package com.alvino.unload;

import com.alvino.datamasking.MaskingValueException;
import com.alvino.global.SSDecimalFormat;
import com.alvino.ifxstudio.api.db.DatabaseAccessor;
import com.alvino.ifxstudio.util.SSDefaultDecimalSeparator;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.function.UnaryOperator;

/** Writes one column of the current result-set row to the unload output. Text is escaped with a
    backslash before the field delimiter, a backslash or a line break; binary data is written as hex
    digits; a null value writes nothing. */
abstract class UnloadColumn
{
    static final char DELIMITER = '|';

    ResultSet resultSet;
    int columnIndex;
    int outputMode;
    boolean writeNulls;
    DatabaseAccessor databaseAccessor;
    /**
     * Lowercase hex digits, indexed by a 4-bit value.
     */
    char[] hexDigits = "0123456789abcdef".toCharArray();
    Writer output;
    /** The data-masking rule of this column, null when the column is not masked. */
    UnaryOperator<Object> masking;

    abstract void writeColumn() throws IOException, SQLException;

    void writeChars(char[] chars, int start, int end) throws IOException
    {
        // end is exclusive: the chars from start to end - 1 are written.
        output.write(chars, start, end - start);
    }

    void writeText(String text) throws IOException
    {
        if (text == null)
        {
            return;
        }
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Only these three characters are escaped, so a|b is written as a\|b, and a carriage
            // return goes out as it is. LoadParam.prepareValue reverses this.
            if (c == DELIMITER || c == '\\' || c == '\n')
            {
                output.write('\\');
            }
            output.write(c);
        }
    }

    /** Writes the blob's bytes from the given offset as hex digits. */
    void writeBlob(Blob blob, int mode, int offset) throws IOException, SQLException
    {
        if (blob == null)
        {
            return;
        }
        byte[] buffer = new byte[1024];
        // Twice the size of the byte buffer, since each byte becomes two digits.
        char[] hex = new char[2048];
        try (InputStream in = blob.getBinaryStream())
        {
            in.skip(offset);
            int count;
            while ((count = in.read(buffer)) > 0)
            {
                for (int i = 0; i < count; i++)
                {
                    // The high nibble is written first, then the low one. The & 15 removes the
                    // sign that >> keeps: for byte -93, -93 >> 4 is -6 and -6 & 15 gives 10, the
                    // digit a; -93 & 15 is 3, so the output is a3.
                    hex[2 * i] = hexDigits[(buffer[i] >> 4) & 15];
                    hex[2 * i + 1] = hexDigits[buffer[i] & 15];
                }
                writeChars(hex, 0, 2 * count);
            }
        }
    }

    /** Writes the clob's text from the given offset. */
    void writeClob(Clob clob, int mode, int offset) throws IOException, SQLException
    {
        if (clob == null)
        {
            return;
        }
        char[] buffer = new char[1024];
        try (Reader in = clob.getCharacterStream())
        {
            in.skip(offset);
            int count;
            while ((count = in.read(buffer)) > 0)
            {
                // Escaping works one character at a time, so writing the text in 1024-char chunks
                // gives the same output as a single call.
                writeText(new String(buffer, 0, count));
            }
        }
    }

    void writeObject(Object value, int mode, int offset) throws IOException
    {
        // An offset past the end of the text throws StringIndexOutOfBoundsException; a null value
        // writes nothing.
        writeText(value == null ? null : value.toString().substring(offset));
    }

    /** Writes a number that the column's format has already formatted. */
    void writeNumber(String number, int mode, int offset, SSDecimalFormat format) throws IOException
    {
        writeText(number == null ? null : number.substring(offset));
    }

    boolean isMasked()
    {
        return masking != null;
    }

    Object getMaskedValue() throws MaskingValueException
    {
        try
        {
            // Call this only when isMasked is true. SQL and runtime failures, from the read or
            // from the rule, both come out as MaskingValueException, so callers handle a single
            // type.
            return masking.apply(resultSet.getObject(columnIndex));
        }
        catch (SQLException | RuntimeException e)
        {
            throw new MaskingValueException(e);
        }
    }

    SSDecimalFormat createNumberFormat(DatabaseAccessor accessor)
    {
        return SSDefaultDecimalSeparator.createDefaultDecimalFormat(accessor.getSession().getProfile());
    }
}
