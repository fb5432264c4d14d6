/*
 * Column that maps a property to one of two fixed strings, both built once in the static
 * initializer. The value "1" selects the second string and any other value, including null,
 * selects the first. When ObjectGridPanel.addDupIfRequired is set, the literal "1" is returned
 * instead.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.db.DatabaseObject;

/**
 * A <code>ColumnDefinition</code> for a boolean column.
 *
 */
class FlagPropertyColumn extends PropertyColumn
{
	private static String[] flagStrings;
	
	public FlagPropertyColumn(String title, int width, String property)
	{
		super(title, width, property);
	}
	
	public Object getValue(DatabaseObject table)
	{
		final Object flag = super.getValue(table);
		String s = "1";
		if (!ObjectGridPanel.addDupIfRequired)
		{
			if (s.equals(flag)) return flagStrings[1];
			s = flagStrings[0];
		}
		return s;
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
					key = 124;
					break;
				case 1:
					key = 58;
					break;
				case 2:
					key = 56;
					break;
				case 3:
					key = 80;
					break;
				default:
					key = 98;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}

	/**
	 * This runs at class load, so flagStrings is filled before any getValue call reads it.
	 */
	static
	{
		(flagStrings = new String[2])[0] = decode("");
		flagStrings[1] = decode("");
	}
}
