// Plain stand-in for the host IDE: the type of a column, with its generic code in the numbering of Informix's
// syscolumns.coltype, mapped here from the JDBC type.
package com.alvino.ifxstudio.api.tableeditor;

import java.sql.Types;

public class DataType {
    private final int genericTypeCode;
    private final String genericTypeName;

    public DataType(int genericTypeCode, String genericTypeName) {
        this.genericTypeCode = genericTypeCode;
        this.genericTypeName = genericTypeName;
    }

    /** The data type of a JDBC column type (java.sql.Types) with the database's name for it. */
    public static DataType fromJdbcType(int sqlType, String typeName) {
        switch (sqlType) {
        case Types.CHAR:
            return new DataType(0, typeName);
        case Types.TINYINT:
        case Types.SMALLINT:
            return new DataType(1, typeName);
        case Types.INTEGER:
            return new DataType(2, typeName);
        case Types.FLOAT:
        case Types.DOUBLE:
            return new DataType(3, typeName);
        case Types.REAL:
            return new DataType(4, typeName);
        case Types.DECIMAL:
        case Types.NUMERIC:
            return new DataType(5, typeName);
        case Types.DATE:
            return new DataType(7, typeName);
        case Types.TIME:
        case Types.TIMESTAMP:
        case Types.TIME_WITH_TIMEZONE:
        case Types.TIMESTAMP_WITH_TIMEZONE:
            return new DataType(10, typeName);
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
        case Types.BLOB:
            return new DataType(11, typeName);
        case Types.LONGVARCHAR:
        case Types.CLOB:
            return new DataType(12, typeName);
        case Types.VARCHAR:
            return new DataType(13, typeName);
        case Types.ARRAY:
            return new DataType(21, typeName);
        case Types.STRUCT:
            return new DataType(22, typeName);
        case Types.BOOLEAN:
        case Types.BIT:
            return new DataType(45, typeName);
        case Types.BIGINT:
            return new DataType(52, typeName);
        default:
            return new DataType(40, typeName);
        }
    }

    public int getGenericTypeCode() {
        return genericTypeCode;
    }

    public String getGenericTypeName() {
        return genericTypeName;
    }

    public String toString() {
        return genericTypeName;
    }
}
