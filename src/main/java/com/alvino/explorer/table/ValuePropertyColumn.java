/*
 * Editable property column whose getValue reads the column's own property as PropertyColumn does,
 * while getDisplayValue reads a second, fixed property key decoded once at class load.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseObject;

class ValuePropertyColumn extends EditablePropertyColumn
{
    static {
        // The static block runs before the field declaration below it, and because that
        // declaration has no initializer, it does not reset propertyKey.
        propertyKey = decode("");
    }

    private static String propertyKey;

    ValuePropertyColumn(String title, int width, String property)
    {
        super(title, width, property);
    }

    public Object getDisplayValue(DatabaseObject table)
    {
        return table.getProperty(propertyKey);
    }

    // XOR every char with a five-value rolling key.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
