package com.alvino.spltemplate;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class NotifyingDocument extends PlainDocument {
	/**
	 * Reference to the EntryDialog using this document
	 */
	private final EntryDialog owner;
	NotifyingDocument(EntryDialog parent) {
		super();
		owner = parent;
	}
	/**
	 * Overrides the standard method to allow the result of the default behavior
	 * to end in a call to the parent <code>EntryDialog</code>
	 * 
	 * @see javax.swing.text.PlainDocument#removeUpdate(javax.swing.text.AbstractDocument.DefaultDocumentEvent)
	 * @param chng
	 *            Reference to the event
	 */
	protected void removeUpdate(DefaultDocumentEvent chng){
		super.removeUpdate(chng);
		EntryDialog.updateState(owner);
	}
	/**
	 * Overrides the standard method to allow the result of the default behavior
	 * to end in a call to the parent <code>EntryDialog</code>
	 * 
	 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String,
	 *      javax.swing.text.AttributeSet)
	 * @param offs
	 *            Reference to the offset into the document defining where the
	 *            string is to be inserted
	 * @param newStr
	 *            Reference to the string to be inserted
	 * @param a
	 *            Reference to the attribute set for the insertion
	 */
	public void insertString(int offs, String newStr, AttributeSet a) throws BadLocationException {
		super.insertString(offs, newStr, a);
		EntryDialog.updateState(owner);
	}
	/**
	 * Overrides the standard method to allow the result of the default behavior
	 * to end in a call to the parent <code>EntryDialog</code>
	 * 
	 * @see javax.swing.text.PlainDocument#insertUpdate(javax.swing.text.AbstractDocument.DefaultDocumentEvent,
	 *      javax.swing.text.AttributeSet)
	 * @param chng
	 *            Reference to the event
	 * @param attr
	 *            Reference to the set of attributes
	 */
	protected void insertUpdate(DefaultDocumentEvent chng, AttributeSet attr){
		super.insertUpdate(chng, attr);
		EntryDialog.updateState(owner);
	}
	protected AbstractElement createDefaultRoot(){
		return super.createDefaultRoot();
	}
}
