/*
 * Shows a fixed message over its ConfirmDialog when an action fires. The message is decoded once,
 * when the class loads. It is shown only if BaseDialog.skipChecks is set or the dialog's canClose
 * allows it.
 */
package com.alvino.tune;

import com.alvino.ifxstudio.util.NarrowOptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener which displays a message dialog.
 */
class DialogMessageListener implements ActionListener {
    private final ConfirmDialog dialog;

    /**
     * Computed once at class initialization and interned by decode, so every dialog shares the
     * same string.
     */
    private static final String messageText = decode("");

    DialogMessageListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        if (BaseDialog.skipChecks || dialog.canClose()) {
            NarrowOptionPane.showMessageDialog(dialog, messageText);
        }
    }

    /**
     * Decodes an XOR-encoded string constant.
     */
    private static String decode(String encoded) {
        // Each character is XORed with one of five keys chosen by its index modulo 5, so index 7
        // (7 % 5 = 2) uses the key of case 2; running the routine again with the same keys
        // restores the input.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 49;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
