/*
 * Keeps one dialog in instance. buildSql creates it on first use, clears result and shows it
 * modally. Cancel reaches the text area through SecondaryForwardingListener and OK through
 * ForwardingActionListener; the text area then calls close, which stores the result and hides the
 * dialog. Hiding ends the wait in buildSql, which returns the result. The browser is built with
 * the template panel so that a chosen object reaches the panel.
 */
package com.alvino.spltemplate;

import com.alvino.ifxstudio.api.sqleditor.QueryManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The template window: one object of the database, one generated template; OK gives the template.
 */
class TemplateDialog extends JDialog {
    static int controlFlag;
    /**
     * Kept between buildSql calls; handleWindowClosed clears it so that the next call builds a new
     * dialog.
     */
    static TemplateDialog instance;

    final ObjectBrowserPanel browser;
    final TemplatePanel templatePanel;
    private String result;

    TemplateDialog(QueryManager queryManager) {
        setModal(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        templatePanel = new TemplatePanel(this);
        browser = new ObjectBrowserPanel(queryManager.getAccessor(), templatePanel);
        JButton ok = new JButton("OK");
        ok.addActionListener(new ForwardingActionListener(templatePanel.textArea));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new SecondaryForwardingListener(templatePanel.textArea));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, browser, templatePanel));
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getContentPane().addMouseMotionListener(new MouseMoveAdapter(this));
        addWindowListener(new WindowCloseHandler());
        setSize(700, 450);
        setLocationRelativeTo(null);
    }

    /**
     * Shows the template window of the query manager's database (read again when asked) and gives the template
     * taken, or null.
     */
    static String buildSql(QueryManager queryManager, boolean reload) {
        if (instance == null) {
            instance = new TemplateDialog(queryManager);
        } else if (reload) {
            // Runs the refresh at once on the calling thread. A new dialog ignores reload, because
            // its browser has already queued a RefreshTask.
            new RefreshTask(instance.browser).run();
        }
        // Cleared before showing, so closing the window without a button gives null rather than an
        // earlier template.
        instance.result = null;
        // Modal, so this call blocks until close or the window close hides the dialog.
        instance.setVisible(true);
        return instance.result;
    }

    void close(String text) {
        result = text;
        setVisible(false);
    }

    void handleWindowClosed() {
        instance = null;
    }

    /** Outside the list, no object is under the mouse. */
    void handleMouseMoved(MouseEvent e) {
        // The null event makes the browser reset its status text.
        browser.handleMouseMoved(null);
    }
}
