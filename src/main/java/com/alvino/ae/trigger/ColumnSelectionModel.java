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
		String[] temp = new String[3];
		
		temp[0] = "".intern();
		
		temp[1] = "".intern();
		
		temp[2] = "".intern();
		
		strings = temp;
	}
	
	private TEColumn[] columns;
	private boolean[] selected;
	private static String[] strings;
	
	
	ColumnSelectionModel(TEColumn[] paramArrayOfTEColumn,
			boolean[] paramArrayOfBoolean)
	{
		boolean bool = WizardStep.flag;
		
		// column classes are loaded by name once and cached
		Class[] arrayOfClass = new Class[2];
		Class columnClass = ClassCache.selectionColumnClass;
		if (!bool)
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
		arrayOfClass[0] = columnClass;
		columnClass = ClassCache.nameColumnClass;
		if (!bool)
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
		arrayOfClass[1] = columnClass;
		this.columnClasses = arrayOfClass;
		this.columnNames = new String[] { "", strings[0] };
		this.columns = paramArrayOfTEColumn;
		this.selected = paramArrayOfBoolean;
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

	public Class getColumnClass(int paramInt)
	{
		return this.columnClasses[paramInt];
	}

	public String getColumnName(int paramInt)
	{
		return this.columnNames[paramInt];
	}

	public boolean isCellEditable(int row, int column)
	{
		int i = column;
		if (!WizardStep.flag) {
			i = i == 0 ? 1 : 0;
		}
		
		return (i & 0x1) != 0;
	}

	public void setValueAt(Object paramObject, int paramInt1, int paramInt2)
	{
		Boolean localBoolean = (Boolean)paramObject;
		this.selected[paramInt1] = localBoolean.booleanValue();
	}

	public void setColumns(TEColumn[] paramArrayOfTEColumn,
			boolean[] paramArrayOfBoolean)
	{
		this.columns = paramArrayOfTEColumn;
		this.selected = paramArrayOfBoolean;
	}

	public List getSelectedColumns()
	{
		boolean bool = WizardStep.flag;
		
		ArrayList localArrayList = new ArrayList();
		for (int i = 0; (i < this.selected.length) && (!bool); i++)
		{
			if (!this.selected[i])
			{
				continue;			
			}
			localArrayList.add(this.columns[i]);
		}
		return localArrayList;
	}

	public void selectColumns(TEColumn[] paramArrayOfTEColumn)
	{
		boolean bool = WizardStep.flag;
		
		int j = 0;
		label105:
		
		while (j < this.columns.length)
		{
			TEColumn localTEColumn1 = this.columns[j];
			this.selected[j] = false;			
			for (int i = 0; i < paramArrayOfTEColumn.length; i++)
			{
				TEColumn localTEColumn2 = paramArrayOfTEColumn[i];
				if (bool) {
					break label105;
				}
				
				if ((!localTEColumn2.getName().equals(localTEColumn1.getName())) || (bool))
					continue;
				
				this.selected[j] = true;
				if (!bool) {
					break;
				}
			}
			j++;
		}
	}

	public void setAllSelected(boolean paramBoolean)
	{
		boolean bool = WizardStep.flag;
		
		for (int i = 0; (i < this.selected.length) && (!bool); i++)
		{
			this.selected[i] = paramBoolean;
		}
	}

	public boolean isAllSelected()
	{
		boolean bool = WizardStep.flag;
		
		for (int i = 0; (i < this.selected.length) && (!bool); i++)
		{
			if (!this.selected[i])	{
				return false;
			}
		}
		return true;
	}
}
