/*
 * Writes one result-set column as hexadecimal text. The column's binary stream is read in
 * 1024-byte chunks, each byte is expanded to two digits from the inherited hexDigits table, and
 * each converted chunk goes to writeChars. When the driver returns no stream, the marker string is
 * written instead, and only when writeNulls is set.
 */
package com.alvino.unload;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

class BinaryStreamParam extends UnloadColumn
{
    private static String nullMarker = decode("");

    /**
     * Reused read buffer; its length also sizes the hex buffer at two characters per byte.
     */
    private byte buffer[]=new byte[1024];

    void writeColumn()
            throws IOException, SQLException {
        char hexBuffer[]=null;
        int count;
        int startHexPos;
        InputStream is = resultSet.getBinaryStream(columnIndex);
        if (is != null) {
            startHexPos = 0;
            while ((count = is.read(buffer)) > 0) {
                // Allocated on the first non-empty read only, so a null or empty stream allocates
                // nothing; 1024 bytes need 2048 characters.
                if (hexBuffer == null) hexBuffer = new char[buffer.length << 1];
                int hexPos = 0;
                for (int i = 0; i < count; i++) {
                    // High nibble first, then low: byte 0x3C yields the digits at index 3 and then
                    // 12. Masking with 15 drops the sign bits that the shift copies in for
                    // negative bytes.
                    hexBuffer[hexPos++] = hexDigits[(buffer[i] >> 4) & 15];
                    hexBuffer[hexPos++] = hexDigits[buffer[i] & 15];
                }
                writeChars(hexBuffer, startHexPos, hexPos);
            }
        } else if (writeNulls)writeText(nullMarker);
    }

    // strings are kept XOR-encoded with a five-character key
    private static String decode(String encoded) {
        // Each character is XORed with the key value chosen by its position modulo 5, so position
        // 7 uses the third value; the result is interned.
        char chars[] = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        return new String(chars).intern();
    }
}
