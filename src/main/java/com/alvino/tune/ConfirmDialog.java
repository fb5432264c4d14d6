/*
 * Builds a non-modal dialog whose OK, Cancel and Help buttons and Escape key each go to their own
 * listener class. confirm hides the dialog only when canClose allows it, and subclasses may
 * override canClose. Each time the dialog is shown, cancelled is reset and a FocusRequester thread
 * starts.
 */
package com.alvino.tune;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/** A dialog with OK, Cancel and Help buttons; Escape hides it. */
class ConfirmDialog extends JDialog {
    /**
     * Cleared every time the dialog is shown; BaseDialog.isCancelled reads it.
     */
    boolean cancelled;
    JComponent initialFocus;

    ConfirmDialog(Frame owner, String title) {
        super(owner, title, false);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        JButton help = new JButton("Help");
        ok.addActionListener(new DialogActionListener(this));
        cancel.addActionListener(new DialogCloseListener(this));
        help.addActionListener(new DialogMessageListener(this));
        getRootPane().registerKeyboardAction(new DialogHideListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        buttons.add(help);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // OK gets the first focus unless a subclass replaces initialFocus after this constructor
        // has run.
        initialFocus = ok;
    }

    public void setVisible(boolean visible) {
        if (visible) {
            cancelled = false;
            // Started before super.setVisible, so FocusRequester runs alongside the dialog as it
            // appears.
            new Thread(new FocusRequester(this)).start();
        }
        super.setVisible(visible);
    }

    boolean canClose() {
        // Always true here, so confirm always hides the dialog unless a subclass says otherwise.
        return true;
    }

    void confirm() {
        if (canClose())
            setVisible(false);
    }
}
