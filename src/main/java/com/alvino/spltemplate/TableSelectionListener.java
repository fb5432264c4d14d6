/*
 * Action listener that loads the columns of the table picked in the dialog's selector into the
 * column selection model. It then refreshes the column table and the dialog state.
 */
package com.alvino.spltemplate;

import com.alvino.ifxstudio.api.db.DatabaseObject;
import com.alvino.ifxstudio.api.tableeditor.TEColumn;
import com.alvino.ifxstudio.informix.tableeditor.IfxTableMetaData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.TableModelEvent;

class TableSelectionListener implements ActionListener {
	private final EntryDialog owner;
	TableSelectionListener(EntryDialog d) {
		super();
		owner = d;
	}
	public void actionPerformed(ActionEvent e){
		Object entry = EntryDialog.getTableSelector(owner).getSelectedItem();
		if (entry instanceof DatabaseObject){
			IfxTableMetaData curTMD = new IfxTableMetaData((DatabaseObject) entry);
			TEColumn[] colList = curTMD.getColumnList();
			EntryDialog.getColumnSelectionModel(owner).setColumns(colList);
		} else {
			// Any entry that is not a database object, including null when nothing is picked,
			// gives an empty column list, so the column table is cleared.
			EntryDialog.getColumnSelectionModel(owner).setColumns(new TEColumn[0]);
		}
		EntryDialog.getColumnTable(owner).tableChanged(new TableModelEvent(EntryDialog.getColumnSelectionModel(owner)));
		EntryDialog.updateState(owner);
	}
}
