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
		if (KeyEvent.VK_ENTER==ke.getKeyCode()) {
			AutoComplete.setActive(CompletionPopup.getAutoComplete(owner), false);
			boolean suggested = CompletionPopup.getSelectedIndex(owner) != -1;
			owner.setVisible(false);
			if (suggested) {
				return;
			}
			AutoComplete.setActive(CompletionPopup.getAutoComplete(owner), true);
			AutoComplete.showPopupOf(CompletionPopup.getAutoComplete(owner));
			return;
		}
		
		if (KeyEvent.VK_ESCAPE==ke.getKeyCode()) {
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
		
		EditorTextArea c = AutoComplete.getTextAreaOf(CompletionPopup.getAutoComplete(owner)).computePopupBounds();
		ke.setSource(c);
		InputHandler i = c.getInputHandler();
		i.keyTyped(ke);
	}

	public void keyPressed(KeyEvent ke) {
		if (KeyEvent.VK_ENTER==ke.getKeyCode()) {
			AutoComplete.setActive(CompletionPopup.getAutoComplete(owner), false);
			boolean suggested = CompletionPopup.getSelectedIndex(owner) != -1;
			owner.setVisible(false);
			if (suggested) {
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
		
		ke.setSource(AutoComplete.getTextAreaOf(CompletionPopup.getAutoComplete(owner)).computePopupBounds());
		AutoComplete.getTextAreaOf(CompletionPopup.getAutoComplete(owner)).computePopupBounds().getInputHandler().keyPressed(ke);
	}

	public void keyReleased(KeyEvent ke) {
	}

}
