/*
 * A two-column Swing table model that lists one row per TEColumn, with a check cell in column 0
 * backed by a parallel boolean array and the column's name in column 1. The model reads and writes
 * the caller's arrays directly, so changes made through setValueAt, selectColumns or
 * setAllSelected land in the array the caller passed in. getSelectedColumns then collects the rows
 * whose flag is true. When WizardStep.flag is set, the loops in getSelectedColumns, setAllSelected
 * and isAllSelected run no iterations.
 */
package com.alvino.ae.trigger;

import com.alvino.ifxstudio.api.tableeditor.TEColumn;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class ColumnSelectionModel extends AbstractTableModel
{
	private Class[] columnClasses;
	private String[] columnNames;

	static
	{
		String[] names = new String[3];
		
		names[0] = "".intern();
		
		names[1] = "".intern();
		
		names[2] = "".intern();
		
		strings = names;
	}
	
	/**
	 * Row i shows columns[i] and selected[i], so selected must be at least as long as columns.
	 */
	private TEColumn[] columns;
	private boolean[] selected;
	private static String[] strings;
	
	
	ColumnSelectionModel(TEColumn[] columns,
			boolean[] selected)
	{
		boolean flag = WizardStep.flag;
		
		// column classes are loaded by name once and cached
		Class[] classes = new Class[2];
		Class columnClass = ClassCache.selectionColumnClass;
		// With the flag set, the cached field is used as is, even if null, and nothing is loaded.
		if (!flag)
		{
			if (columnClass == null)
			{
				columnClass = ClassCache.loadClass(strings[1]);
				ClassCache.selectionColumnClass = columnClass;				
			}
			else
			{
				columnClass = ClassCache.selectionColumnClass;
			}
		}
		classes[0] = columnClass;
		columnClass = ClassCache.nameColumnClass;
		if (!flag)
		{
			if (columnClass == null)
			{
				columnClass = ClassCache.loadClass(strings[2]);
				ClassCache.nameColumnClass = columnClass;				
			}
			else
			{
				columnClass = ClassCache.nameColumnClass;
			}
		}
		classes[1] = columnClass;
		this.columnClasses = classes;
		this.columnNames = new String[] { "", strings[0] };
		this.columns = columns;
		this.selected = selected;
	}

	public int getColumnCount()
	{
		return 2;
	}

	public int getRowCount()
	{
		return this.columns.length;
	}

	public Object getValueAt(int row, int column)
	{
		if (column == 0)
		{
			return new Boolean(this.selected[row]);
		}
		return this.columns[row].getName();
	}

	public Class getColumnClass(int column)
	{
		return this.columnClasses[column];
	}

	public String getColumnName(int column)
	{
		return this.columnNames[column];
	}

	public boolean isCellEditable(int row, int column)
	{
		int i = column;
		if (!WizardStep.flag) {
			// With the flag clear, column 0 maps to 1 and every other column to 0, so only the
			// check column is editable. With the flag set, the raw index's parity decides, so
			// column 1 becomes editable instead.
			i = i == 0 ? 1 : 0;
		}
		
		return (i & 0x1) != 0;
	}

	public void setValueAt(Object value, int row, int column)
	{
		// The column is ignored and value must be a Boolean, otherwise a ClassCastException
		// follows.
		this.selected[row] = ((Boolean)value).booleanValue();
	}

	/**
	 * Fires no change event, so a table showing this model is not told of the new rows here.
	 */
	public void setColumns(TEColumn[] columns,
			boolean[] selected)
	{
		this.columns = columns;
		this.selected = selected;
	}

	public List getSelectedColumns()
	{
		boolean flag = WizardStep.flag;
		
		ArrayList result = new ArrayList();
		for (int i = 0; (i < this.selected.length) && (!flag); i++)
		{
			if (!this.selected[i])
			{
				continue;			
			}
			result.add(this.columns[i]);
		}
		return result;
	}

	/**
	 * Each row is cleared, then set when any chosen column has an equal name; for columns a,b,c
	 * and chosen [c,a] the result is true,false,true. With the flag set, the outer loop ends at
	 * the first chosen entry after clearing row 0.
	 */
	public void selectColumns(TEColumn[] chosen)
	{
		boolean flag = WizardStep.flag;
		
		int j = 0;
		rows:
		
		while (j < this.columns.length)
		{
			TEColumn column = this.columns[j];
			this.selected[j] = false;			
			for (int i = 0; i < chosen.length; i++)
			{
				TEColumn choice = chosen[i];
				if (flag) {
					break rows;
				}
				
				if ((!choice.getName().equals(column.getName())) || (flag))
					continue;
				
				this.selected[j] = true;
				if (!flag) {
					break;
				}
			}
			j++;
		}
	}

	public void setAllSelected(boolean value)
	{
		boolean flag = WizardStep.flag;
		
		for (int i = 0; (i < this.selected.length) && (!flag); i++)
		{
			this.selected[i] = value;
		}
	}

	/**
	 * An empty array yields true, as does a set flag.
	 */
	public boolean isAllSelected()
	{
		boolean flag = WizardStep.flag;
		
		for (int i = 0; (i < this.selected.length) && (!flag); i++)
		{
			if (!this.selected[i])	{
				return false;
			}
		}
		return true;
	}
}
