/*
 * Swing panel showing a status label above a progress bar, whose public methods may be called from
 * any thread. Each update is queued with SwingUtilities.invokeLater so the components change on
 * the event dispatch thread, while stop and isStopped share a synchronized flag that a
 * long-running task can poll to end early.
 */
package com.alvino.tune;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressPanel extends JPanel
{
    private JProgressBar progressBar;
    private JLabel label;
    private boolean stopped;

    public ProgressPanel() {
        this.progressBar = new JProgressBar();
        this.label = new JLabel();
        this.stopped = false;
        this.setLayout(new GridBagLayout());

        // Both rows stretch horizontally with weightx 1.0 and 5-pixel insets; gridy 0 puts the
        // label above the bar at gridy 1.
        this.add(this.label, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        this.add(this.progressBar, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    }
    
    public synchronized void setMessage(final String s) {
        SwingUtilities.invokeLater(new MessageUpdater(this, s));
    }
    
    public synchronized void setMaximum(final int n) {
        SwingUtilities.invokeLater(new ProgressRangeSetter(this, n));
    }
    
    public synchronized void increment() {
        SwingUtilities.invokeLater(new ProgressIncrementer(this));
    }
    
    /**
     * Only records the request; nothing here halts work, so callers must check isStopped.
     */
    public synchronized void stop() {
        this.stopped = true;
    }
    
    public synchronized boolean isStopped() {
        return this.stopped;
    }
    
    static JLabel getLabel(final ProgressPanel progressPanel) {
        return progressPanel.label;
    }
    
    static JProgressBar getProgressBar(final ProgressPanel progressPanel) {
        return progressPanel.progressBar;
    }
}
