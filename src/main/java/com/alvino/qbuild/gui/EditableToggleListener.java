package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener which toggles the state from editable to normal.
 */
class EditableToggleListener implements ActionListener {

	/** The managed SQL panel */
	private final SqlPanel sqlPanel;
	
	/**
	 * <p>Constructor</p>
	 */
	EditableToggleListener(SqlPanel sqlPanel) {
		this.sqlPanel = sqlPanel;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		boolean b = sqlPanel.editToggle().isSelected();
		sqlPanel.tableModel().setEditing(b);
		sqlPanel.editor().setEditable(b);
		sqlPanel.tableModel().refresh();
	}
}
