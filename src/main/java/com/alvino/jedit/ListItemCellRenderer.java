/*
 * Renders a list entry that must be a CompletionEntry by showing its text through the default list
 * renderer. In mode 0, a blank entry is replaced by a fixed placeholder text and other entries
 * keep their spacing. In any other mode, the text is trimmed.
 */
package com.alvino.jedit;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ListItemCellRenderer extends DefaultListCellRenderer {

    /** Decodes an XOR-masked string literal. */
    private static String decode(String encoded) {
        // Each character is XORed with a key that cycles by position modulo five, and the result
        // is interned.
        char chars[] = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 80;
                break;

            case 1:
                key = 38;
                break;

            case 2:
                key = 73;
                break;

            case 3:
                key = 15;
                break;

            default:
                key = 49;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return (new String(chars)).intern();
    }

    ListItemCellRenderer(TemplateDialog dialog) {
        this.dialog = dialog;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // A value of any other type throws ClassCastException here.
        String text = ((CompletionEntry)value).getText();
        String trimmed = text.trim();
        // In mode 0, non-blank text is shown untrimmed, keeping any leading spaces. In other
        // modes, a blank entry becomes an empty cell.
        if (RuntimeFlags.mode == 0) {
            // blank entries are shown with a placeholder text
            if (trimmed.equals("")) {
                trimmed = emptyText;
                text = trimmed;
            }
        } else {
            text = trimmed;
        }
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }

    private final TemplateDialog dialog;
    private static final String emptyText = decode("");
}
