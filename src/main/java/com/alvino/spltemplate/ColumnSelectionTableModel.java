package com.alvino.spltemplate;

import com.alvino.ifxstudio.api.tableeditor.TEColumn;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.table.AbstractTableModel;

class ColumnSelectionTableModel extends AbstractTableModel {
	/**
	 * Provides the array of columnClasses for the <code>JTable</code>
	 */
	Class[] columnClasses;
	/**
	 * Provides the array of columnNames for the <code>JTable</code>
	 */
	String[] columnNames;
	/**
	 * The list of columns available for the currently selected table
	 */
	private TEColumn[] columns;
	/**
	 * A helper instance providing quick access to the selected columns with the
	 * advantage of <code>Object.equals()</code> too
	 */
	private Collection selectedColumns;
	/**
	 * Reference to the parent <code>EntryDialog</code>
	 */
	private final EntryDialog owner;
	/**
	 * The class names of the two columns and the header of the name column
	 */
	private static final String[] headers = new String[3];
	static {
		// decode the obfuscated constants
		char[] data = "".toCharArray(); //$NON-NLS-N$
		for (int i = 0; i < data.length; i++){
			data[i] ^= "v\u0017s\u0018\u0015".charAt(i % "v\u0017s\u0018\u0015".length()); //$NON-NLS-N$
		}
		headers[0] = new String(data).intern();
		data = "".toCharArray(); //$NON-NLS-N$
		for (int i = 0; i < data.length; i++){
			data[i] ^= "v\u0017s\u0018\u0015".charAt(i % "v\u0017s\u0018\u0015".length()); //$NON-NLS-N$
		}
		headers[1] = new String(data).intern();
		data = "".toCharArray(); //$NON-NLS-N$
		for (int i = 0; i < data.length; i++){
			data[i] ^= "v\u0017s\u0018\u0015".charAt(i % "v\u0017s\u0018\u0015".length()); //$NON-NLS-N$
		}
		headers[2] = new String(data).intern();
	}
	/**
	 * Standard constructor creating the necessary configuration for the
	 * ColumnSelectionTableModel
	 *
	 * @param parent
	 *            Reference to the owning <code>EntryDialog</code>
	 */
	ColumnSelectionTableModel(EntryDialog parent) {
		super();
		owner = parent;
		columnClasses = new Class[]{EntryDialog.selectionColumnClass == null ? (EntryDialog.selectionColumnClass = EntryDialog.loadClass(headers[0])) : EntryDialog.selectionColumnClass, EntryDialog.nameColumnClass == null ? (EntryDialog.nameColumnClass = EntryDialog.loadClass(headers[1])) : EntryDialog.nameColumnClass};
		columnNames = new String[]{"", headers[2]}; //$NON-NLS-N$
		columns = new TEColumn[0];
		selectedColumns = new ArrayList();
	}
	/**
	 * Sets the list of columns from which the user is allowed to chose
	 * 
	 * @param colList
	 *            The list of columns allowed to be chosen by the user, this may
	 *            be an emtpy array
	 */
	public void setColumns(TEColumn[] colList){
		columns = colList;
		selectedColumns.clear();
		this.fireTableDataChanged();
		EntryDialog.updateState(owner);
	}
	public Class getColumnClass(int col){
		return columnClasses[col];
	}
	public Object getValueAt(int row, int col){
		if (row >= columns.length){
			return null;
		}
		if (row >= 0){
			TEColumn curCol = columns[row];
			switch (col){
				case 0:
					return new Boolean(selectedColumns.contains(curCol));
				case 1:
					return curCol.getName();
				default:
					return null;
			}
		} else {
			return null;
		}
	}
	public void setValueAt(Object value, int row, int col){
		if (row >= columns.length){
			return;
		}
		if (row >= 0){
			TEColumn curCol = columns[row];
			if (value instanceof Boolean){
				boolean curVal = ((Boolean) value).booleanValue();
				if (curVal){
					selectedColumns.add(curCol);
				} else {
					selectedColumns.remove(curCol);
				}
			}
			fireTableDataChanged();
			EntryDialog.updateState(owner);
		}
	}
	public String getColumnName(int col){
		return columnNames[col];
	}
	public int getColumnCount(){
		return columnNames.length;
	}
	public int getRowCount(){
		return columns.length;
	}
	public boolean isCellEditable(int x, int y){
		return y == 0;
	}
	/**
	 * @return the selectedColumns
	 */
	static Collection getSelected(ColumnSelectionTableModel instance) {
		return instance.selectedColumns;
	}
}
