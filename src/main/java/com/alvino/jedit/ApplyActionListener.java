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

    ApplyActionListener(SettingsPanel settingsPanel) {
        panel = settingsPanel;
    }

    public void actionPerformed(ActionEvent event) {
        int mode = RuntimeFlags.mode;
        String s = ProjectSettings.getMaxEntries();
        boolean unchanged = SettingsPanel.getValueField(panel).getText().trim().equals(s);
        if (mode != 0) {
            JOptionPane.showMessageDialog(ServerStudioUtils.getCurrentDialogComponentParent(), message, StudioApplication.getTitle(), 2);
            return;
        }
        if (unchanged) {
            return;
        }
        int i;
        try {
            i = Integer.parseInt(SettingsPanel.getValueField(panel).getText().trim());
        } catch (Exception exception) {
            JOptionPane.showMessageDialog(ServerStudioUtils.getCurrentDialogComponentParent(), message, StudioApplication.getTitle(), 2);
            return;
        }
        try {
            if (i < 0) {
                JOptionPane.showMessageDialog(ServerStudioUtils.getCurrentDialogComponentParent(), message, StudioApplication.getTitle(), 2);
                return;
            }
            ProjectSettings.setMaxEntries(SettingsPanel.getValueField(panel).getText().trim());
            ProjectSettings.entries.clear();
            ProjectSettings.save();
            panel.refresh();
            SettingsPanel.valueApplied(panel);
        } catch (Exception exception) {
            JOptionPane.showMessageDialog(ServerStudioUtils.getCurrentDialogComponentParent(), message, StudioApplication.getTitle(), 2);
        }
    }

    private final SettingsPanel panel;
    private static final String message = decode("");
}
