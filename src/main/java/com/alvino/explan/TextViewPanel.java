/*
 * Shows a given text read-only in a scrollable editor that ConfigurationManager builds. The kind
 * of editor comes from a static string that is recovered once, when the class loads, by a
 * position-based XOR.
 */
package com.alvino.explan;

import com.alvino.ifxstudio.api.config.ConfigurationManager;
import com.alvino.ifxstudio.api.text.TextEditor;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

class TextViewPanel extends JPanel {
    /**
     * Set once at class load and passed to ConfigurationManager.createTextEditor by every panel.
     */
    private static String editorType = decode("");

    /*
     * Decodes a string stored in XOR-masked form
     */
    private static String decode(String masked) {
	// Each char is XORed with one of five fixed masks, picked by its position modulo 5, so
	// decoding twice gives back the input; the result is interned.
	char[] chars = masked.toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    int mask;
	    switch (i % 5) {
	    case 0:
		mask = 13;
		break;
	    case 1:
		mask = 53;
		break;
	    case 2:
		mask = 42;
		break;
	    case 3:
		mask = 127;
		break;
	    default:
		mask = 7;
		break;
	    }
	    chars[i] = (char) (chars[i] ^ mask);
	}
	return new String(chars).intern();
    }

    public TextViewPanel(String text) {
	setLayout(new BorderLayout());
	TextEditor textEditor = 
	    ConfigurationManager.createTextEditor(editorType);
	JComponent textScrollPane = 
	    ConfigurationManager.makeScrollableEditor(textEditor);
	textEditor.setText(text);
	textEditor.setEditable(false);
	add(textScrollPane);
	// Moves the caret to position 0 after the text is set, so the view starts at the beginning of
	// the text.
	textEditor.setCaretPosition(0);
    }
}
