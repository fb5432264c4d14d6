/*
 * Handles the apply action of a history dialog. It reads the dialog's text field as a new maximum
 * entry count, checks it, stores it in StatementHistory, clears and saves the history, then
 * refreshes the dialog and reports that the value was applied. Every rejected or failing case
 * shows the same warning dialog under the studio title and changes nothing further.
 */
package com.alvino.jedit;

import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.ifxstudio.util.ServerStudioUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ApplyActionListener
    implements ActionListener {

    /** Decodes an XOR-masked string literal. */
    private static String decode(String encoded) {
        // Each character is XORed with a key chosen by its position modulo five. Applying the
        // function again restores the input. The result is interned.
        char chars[] = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 28;
                break;

            case 1:
                key = 36;
                break;

            case 2:
                key = 12;
                break;

            case 3:
                key = 75;
                break;

            default:
                key = 79;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return (new String(chars)).intern();
    }

    ApplyActionListener(HistoryDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        // The mode and the stored maximum are read before any check. A non-zero mode is rejected
        // with the warning even when the field is unchanged.
        int mode = RuntimeFlags.mode;
        String maxEntries = StatementHistory.getMaxEntries();
        // This is a string comparison of trimmed text. " 10 " against a stored "10" counts as
        // unchanged, but "010" counts as a change and goes on to be parsed.
        boolean unchanged = HistoryDialog.getValueField(dialog).getText().trim().equals(maxEntries);
        if (mode != 0) {
            JOptionPane.showMessageDialog(ServerStudioUtils.getCurrentDialogComponentParent(), message, StudioApplication.getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (unchanged) {
            return;
        }
        int value;
        // Parsing only validates the input. What gets stored is the trimmed text, not the int, so
        // "+5" passes the check and is stored as "+5".
        try {
            value = Integer.parseInt(HistoryDialog.getValueField(dialog).getText().trim());
        } catch (Exception exception) {
            JOptionPane.showMessageDialog(ServerStudioUtils.getCurrentDialogComponentParent(), message, StudioApplication.getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            // Zero passes; only negative values are rejected.
            if (value < 0) {
                JOptionPane.showMessageDialog(ServerStudioUtils.getCurrentDialogComponentParent(), message, StudioApplication.getTitle(), JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Steps run in order: store the value, empty the entries, save, refresh, notify. The
            // dialog therefore shows an emptied list. An exception at any step skips the steps
            // after it and shows the warning.
            StatementHistory.setMaxEntries(HistoryDialog.getValueField(dialog).getText().trim());
            StatementHistory.entries.clear();
            StatementHistory.save();
            dialog.refresh();
            HistoryDialog.valueApplied(dialog);
        } catch (Exception exception) {
            JOptionPane.showMessageDialog(ServerStudioUtils.getCurrentDialogComponentParent(), message, StudioApplication.getTitle(), JOptionPane.WARNING_MESSAGE);
        }
    }

    private final HistoryDialog dialog;
    /**
     * Decoded once when the class loads and shared by every warning.
     */
    private static final String message = decode("");
}
