/*
 * Handles keys while the completion popup has focus. Enter deactivates autocomplete and tries to
 * accept the selection, hiding the popup; if nothing was accepted, autocomplete is reactivated and
 * its popup shown again. Escape hides the popup, arrow and page keys are ignored here, and other
 * keys are re-targeted to the text area and passed to its input handler.
 */
package com.alvino.jedit;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class SuggestionKeyListener implements KeyListener {
	private final CompletionPopup owner;

	SuggestionKeyListener(CompletionPopup owner) {
		super();
		this.owner = owner;
	}

	public void keyTyped(KeyEvent ke) {
		// For KEY_TYPED events AWT reports VK_UNDEFINED as the key code, so these comparisons
		// normally fail and typed characters fall through to the text area's handler.
		if (KeyEvent.VK_ENTER==ke.getKeyCode()) {
			AutoComplete.setActive(CompletionPopup.getAutoComplete(owner), false);
			// A result of -1 counts as nothing accepted, which decides whether the popup is
			// reopened.
			boolean accepted = CompletionPopup.acceptSelection(owner) != -1;
			owner.setVisible(false);
			if (accepted) {
				return;
			}
			AutoComplete.setActive(CompletionPopup.getAutoComplete(owner), true);
			AutoComplete.showPopupOf(CompletionPopup.getAutoComplete(owner));
			return;
		}
		
		if (KeyEvent.VK_ESCAPE==ke.getKeyCode()) {
			// Here Escape also deactivates autocomplete; keyPressed only hides the popup.
			AutoComplete.setActive(CompletionPopup.getAutoComplete(owner), false);
			owner.setVisible(false);
			return;
		}
		
		if (KeyEvent.VK_UP==ke.getKeyCode())
			return;
		
		if (KeyEvent.VK_DOWN==ke.getKeyCode())
			return;
		
		if (KeyEvent.VK_LEFT==ke.getKeyCode())
			return;
		
		if (KeyEvent.VK_RIGHT==ke.getKeyCode())
			return;
		
		if (KeyEvent.VK_PAGE_DOWN==ke.getKeyCode())
			return;
		
		if (KeyEvent.VK_PAGE_UP==ke.getKeyCode())
			return;
		
		EditorTextArea textArea = AutoComplete.getTextAreaOf(CompletionPopup.getAutoComplete(owner));
		// The input handler then sees the event as coming from the text area rather than the
		// popup.
		ke.setSource(textArea);
		textArea.getInputHandler().keyTyped(ke);
	}

	public void keyPressed(KeyEvent ke) {
		if (KeyEvent.VK_ENTER==ke.getKeyCode()) {
			AutoComplete.setActive(CompletionPopup.getAutoComplete(owner), false);
			boolean accepted = CompletionPopup.acceptSelection(owner) != -1;
			owner.setVisible(false);
			if (accepted) {
				return;
			}
			AutoComplete.setActive(CompletionPopup.getAutoComplete(owner), true);
			AutoComplete.showPopupOf(CompletionPopup.getAutoComplete(owner));
			return;
		}
		
		if (KeyEvent.VK_ESCAPE==ke.getKeyCode()) {
			owner.setVisible(false);
			return;
		}
		
		if (KeyEvent.VK_UP==ke.getKeyCode())
			return;
		
		if (KeyEvent.VK_DOWN==ke.getKeyCode())
			return;
		
		if (KeyEvent.VK_LEFT==ke.getKeyCode())
			return;
		
		if (KeyEvent.VK_RIGHT==ke.getKeyCode())
			return;
		
		if (KeyEvent.VK_PAGE_DOWN==ke.getKeyCode())
			return;
		
		if (KeyEvent.VK_PAGE_UP==ke.getKeyCode())
			return;
		
		ke.setSource(AutoComplete.getTextAreaOf(CompletionPopup.getAutoComplete(owner)));
		AutoComplete.getTextAreaOf(CompletionPopup.getAutoComplete(owner)).getInputHandler().keyPressed(ke);
	}

	public void keyReleased(KeyEvent ke) {
	}

}
