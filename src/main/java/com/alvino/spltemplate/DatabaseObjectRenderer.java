package com.alvino.spltemplate;

import com.alvino.ifxstudio.api.db.DatabaseObject;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class DatabaseObjectRenderer extends DefaultListCellRenderer {
	/**
	 * Reference to the EntryDialog for which this instance is building the
	 * representation
	 */
	private final EntryDialog owner;
	/**
	 * Constant returned for the text if the current element is not a
	 * <code>DatabaseObject</code>
	 */
	private static final String emptyLabel;
	static {
		// decode the obfuscated constant
		char[] data = "".toCharArray(); //$NON-NLS-N$
		for (int i = 0; i < data.length; i++){
			data[i] ^= "\u0008OnPa".charAt(i % "\u0008OnPa".length()); //$NON-NLS-N$
		}
		emptyLabel = new String(data).intern();
	}
	/**
	 * Standard contructor storing a reference to the EntryDialog
	 * 
	 * @param parent
	 *            Reference to the EntryDialog for which this instance is
	 *            building a representation
	 */
	DatabaseObjectRenderer(EntryDialog parent) {
		super();
		owner = parent;
	}
	/**
	 * Standard implementation (see superclass) of the method building the
	 * component and displaying information about the given
	 * <code>DatabaseObject</code>
	 * 
	 * @param list
	 *            Reference to the <code>JList</code> this renderer is building
	 *            a component for
	 * 
	 * @param value
	 *            The currently processed value from the list (may be
	 *            <code>null</code>)
	 *            <p>
	 *            If the given <code>value</code> is an instance of
	 *            <code>DatabaseObject</code> information about this instance
	 *            are displayed otherwise a constant text without icon is shown
	 *            </p>
	 * @param index
	 *            index of the current item
	 * @param isSelected
	 *            Parameter indicating whether the element (item) is selected by
	 *            the user (true) following the rules of
	 *            <code>DefaultListCellRenderer</code>
	 * @param cellHasFocus
	 *            Parameter indicating whether the cell currently has the focus
	 *            (true) following the rules of <code>DefaultListCellRenderer</code>
	 * 
	 * @see javax.swing.DefaultListCellRenderer
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
		Component result;
		if (value instanceof DatabaseObject){
			DatabaseObject dbo = (DatabaseObject) value;
			result = super.getListCellRendererComponent(list, dbo.getName(), index, isSelected, cellHasFocus);
			if (result instanceof JLabel){
				((JLabel) result).setIcon(dbo.getIcon());
			}
		} else {
			result = super.getListCellRendererComponent(list, emptyLabel, index, isSelected, cellHasFocus);
			if (result instanceof JLabel){
				((JLabel) result).setIcon(null);
			}
		}
		return result;
	}
}
