// Plain stand-in for the host IDE: facts about the server's column types (generic codes of syscolumns.coltype).
package com.alvino.ifxstudio.informix;

public class InformixType {
    /** SMALLINT, INTEGER, FLOAT, SMALLFLOAT, DECIMAL, SERIAL, MONEY, INT8, SERIAL8, BIGINT, BIGSERIAL. */
    public static boolean isNumericGenericType(int code) {
        switch (code) {
        case 1: case 2: case 3: case 4: case 5: case 6: case 8: case 17: case 18: case 52: case 53:
            return true;
        default:
            return false;
        }
    }
}
