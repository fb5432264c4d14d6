/*
 * Extension library that dispatches numbered calls from the workspace. With addDupIfRequired
 * clear, id 0 shows a TableDialog for the given table metadata and, once setVisible returns, gives
 * null if it was cancelled or else its result. Id 1 computes that result without a dialog. A
 * button label is set on id 3, or on id 1 when the flag is set, and every call that does not
 * return a result gives null.
 */
package com.alvino.explorer.table;

import com.alvino.ifxstudio.api.tableeditor.TETableMetaData;
import com.alvino.ifxstudio.api.workspace.ExtensionLibrary;

import javax.swing.JButton;

/**
 * The table editing/viewing library
 * 
 *
 */

public class TableEditorLibrary implements ExtensionLibrary {

	public TableEditorLibrary() {
		super();
	}
	
	public String getLibraryID()
	{
		return libraryStrings[1];
	}
	
	public Object invokeMethod(int id, Object[] params, Object threadInfo) throws Exception
	{
		boolean addDup = ObjectGridPanel.addDupIfRequired;
		if (!addDup)
		{
			switch (id)
			{
				case 0:
					TableDialog dialog = new TableDialog((TETableMetaData)params[0]);
					dialog.setVisible(true);
					if (dialog.cancelled)
						return null;
					return dialog.result;
				case 1:
					return TableDialog.computeResult((TETableMetaData)params[0]);
			}
		}
		// For example, with the flag clear and id 3, labelId is 3, so params[0] must be a JButton,
		// and it receives the first string.
		int labelId = addDup ? 1 : 3;
		if (id == labelId)
		{
			final JButton button = (JButton)params[0];
			button.setText(libraryStrings[0]);
		}
		return null;
	}

	private static String[] libraryStrings;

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
					key = 67;
					break;
				case 1:
					key = 64;
					break;
				case 2:
					key = 9;
					break;
				case 3:
					key = 125;
					break;
				default:
					key = 106;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}
	
	static {
		libraryStrings = new String[2];
		libraryStrings[0] = decode("");
		libraryStrings[1] = decode("");
	}
}
