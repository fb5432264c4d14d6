package com.alvino.jedit;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ListItemCellRenderer extends DefaultListCellRenderer {

    /** Decodes an XOR-masked string literal. */
    private static String decode(String encoded) {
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

    ListItemCellRenderer(SettingsTextHolder textHolder) {
        holder = textHolder;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        String s = ((CompletionEntry)value).getText();
        String s1 = s.trim();
        if (RuntimeFlags.mode == 0) {
            // blank entries are shown with a placeholder text
            if (s1.equals("")) {
                s1 = emptyText;
                s = s1;
            }
        } else {
            s = s1;
        }
        return super.getListCellRendererComponent(list, s, index, isSelected, cellHasFocus);
    }

    private final SettingsTextHolder holder;
    private static final String emptyText = decode("");
}
