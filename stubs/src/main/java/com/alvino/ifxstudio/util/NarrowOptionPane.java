// Plain stand-in for the host IDE: its message, error and confirm dialogs, over JOptionPane.
package com.alvino.ifxstudio.util;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class NarrowOptionPane {
    public static void showErrorDialog(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, null, JOptionPane.ERROR_MESSAGE);
    }

    /** Shows the error later on the event thread and returns at once. */
    public static void showErrorDialogAsync(final Component parent, final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showErrorDialog(parent, message);
            }
        });
    }

    public static void showMessageDialog(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message);
    }

    public static void showMessageDialog(Component parent, String message, String title, int messageType) {
        JOptionPane.showMessageDialog(parent, message, title, messageType);
    }

    /** A message of the JOptionPane message type. */
    public static void showMessageDialog(Component parent, String message, int messageType) {
        JOptionPane.showMessageDialog(parent, message, null, messageType);
    }

    /** The option chosen: JOptionPane.YES_OPTION, NO_OPTION, ... */
    public static int showConfirmDialog(Component parent, String message, String title, int optionType) {
        return JOptionPane.showConfirmDialog(parent, message, title, optionType);
    }

    public static int showConfirmDialog(Component parent, String message, int optionType) {
        return JOptionPane.showConfirmDialog(parent, message, null, optionType);
    }
}
