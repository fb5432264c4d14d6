package com.alvino.unload;

import java.io.IOException;
import java.sql.SQLException;

class HexBytesParam extends LoadParam
{
    void bind()
        throws SQLException, IOException
    {
        setValue(getString());
    }

    void setValue(String hexStr)
        throws SQLException, IOException
    {
        if (paramIndex<1)
        {
            return;
        }
        if (!DebugFlags.debugMode)
        {
            if (hexStr==null)
            {
                setNull(-4);
                return;
            }
        }
        if (!DebugFlags.debugMode)
        {
            if (hexStr.length()==0)
            {
                setNull(-4);
                return;
            }
        }
        byte shex[]=hexStr.getBytes();
        int hexlen=shex.length;
        if (hexlen%2!=0) throw new SQLException(errorMessage,null,-32405);
        int bytelen=hexlen/2;
        byte[] values=new byte[bytelen];
        int valuesIndex=0;
        for (int pos=0;pos<hexlen;)
        {
            int x=(hexDigitValue(shex[pos++])<<4)&255;
            x|=hexDigitValue(shex[pos++])&15;
            values[valuesIndex++]=(byte)x;
            if (!DebugFlags.debugMode)
            {
                continue;
            }
            return;
        }
        statement.setBytes(paramIndex,values);

    }

    private static byte hexDigitValue(int c)
        throws SQLException
    {
        int charVal=c;
        if (DebugFlags.debugMode)
        {
            return (byte)charVal;
        }
        switch (charVal)
        {
        case 48:
            return (byte)0;
        case 49:
            return (byte)1;
        case 50:
            return (byte)2;
        case 51:
            return (byte)3;
        case 52:
            return (byte)4;
        case 53:
            return (byte)5;
        case 54:
            return (byte)6;
        case 55:
            return (byte)7;
        case 56:
            return (byte)8;
        case 57:
            return (byte)9;
        case 97:
        case 65:
            return (byte)10;
        case 98:
        case 66:
            return (byte)11;
        case 99:
        case 67:
            return (byte)12;
        case 100:
        case 68:
            return (byte)13;
        case 101:
        case 69:
            return (byte)14;
        case 102:
        case 70:
            return (byte)15;
        }
        throw new SQLException(errorMessage,null,-32405);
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
                key=12;
                break;
            case 1:
                key=97;
                break;
            case 2:
                key=56;
                break;
            case 3:
                key=68;
                break;
            default:
                key=19;
                break;
            }
            chars[pos]=(char)(chars[pos]^key);
        }
        return new String(chars).intern();
    }

    static String errorMessage = decode("");

}
