package com.alvino.qbuild.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener which toggles the state from editable to normal.
 */
class EditableToggleListener implements ActionListener {

	/** The managed options panel */
	private final OptionsPanel optionsPanel;
	
	/**
	 * <p>Constructor</p>
	 */
	EditableToggleListener(OptionsPanel optionsPanel) {
		this.optionsPanel = optionsPanel;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		boolean b = optionsPanel.editToggle().isSelected();
		optionsPanel.tableModel().setEditing(b);
		optionsPanel.editor().setEditable(b);
		optionsPanel.tableModel().refresh();
	}
}
