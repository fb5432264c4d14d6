package com.alvino.qbuild.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicComboBoxEditor;

import com.alvino.qbuild.model.Cell;

/**
 * Listener which clears the current item on a double click
 */
class ItemClickHandler extends MouseAdapter {
	
	/** The managed editor */
	private final BasicComboBoxEditor editor;
	
	/** The commit action to execute after editing */
	private final CommitAction commitAction;
	
	/** Item value for empty item */
    private static String blankItemValue;
    static {
    	// Decodes the stored item value
    	StringBuilder sb = new StringBuilder();
    	for(char c : "".toCharArray()) {
    		int z = 0;
    		switch(sb.length() % 5) {
    		case 0:
    			z = 0x2C;
    			break;
    		case 1:
    			z = 0x68;
    			break;
    		case 2:
    			z = 0x4D;
    			break;
    		case 3:
    			z = 0x40;
    			break;
    		default:
    			z = 0x67;
    		}
    		sb.append((char)(z ^ c));
    	}
    	ItemClickHandler.blankItemValue = sb.toString().intern(); //$NON-NLS-1$
    }
	
	/** 
	 * <p>Constructor</p>
	 */
	ItemClickHandler(CommitAction commitAction, BasicComboBoxEditor editor) {
		this.commitAction = commitAction;
		this.editor = editor;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		if(!TableVertex.anyMouseButton) {
			if (e.getClickCount() != 2 || e.getButton() != MouseEvent.BUTTON1) return;
		} else if (e.getClickCount() != 2) {
			return;
		}
		Cell c = new Cell(blankItemValue);
		editor.setItem(c);
		commitAction.actionPerformed(null);
	}
}
