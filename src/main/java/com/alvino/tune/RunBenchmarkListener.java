/*
 * Handles the benchmark run button and holds the components that BenchmarkRunner and IconUpdater
 * read through the static getters. When the button shows the owner's idle icon, a click clears
 * owner.running and starts a BenchmarkRunner on a new thread. Any other icon sets running and
 * disables the button.
 */
package com.alvino.tune;

import com.alvino.ifxstudio.util.SpinEditField;
import com.alvino.qbuild.gui.QueryPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Listener for the run button of the benchmark.
 */
class RunBenchmarkListener implements ActionListener {
    private final QueryPanel control;

    private final BaseDialog owner;

    private final JButton toggleButton;

    private final SpinEditField spinField;

    RunBenchmarkListener(BaseDialog owner, QueryPanel control,
                         JButton toggleButton, SpinEditField spinField) {
        this.owner = owner;
        this.control = control;
        this.toggleButton = toggleButton;
        this.spinField = spinField;
    }

    public void actionPerformed(ActionEvent e) {
        // With skipChecks set, no thread starts and the button is only disabled.
        if (!BaseDialog.skipChecks) {
            // The button's current icon decides the branch, and IconUpdater, posted by
            // BenchmarkRunner, is what changes it during a run.
            if (toggleButton.getIcon().equals(owner.idleIcon.getIcon())) {
                owner.running = false;

//              Run the benchmark in a background thread.

                new Thread(new BenchmarkRunner(this)).start();
                return;
            }
            owner.running = true;
        }

//      Otherwise the button is disabled.

        toggleButton.setEnabled(false);
    }

    static QueryPanel getControl(RunBenchmarkListener listener) {
        return listener.control;
    }

    static BaseDialog getOwner(RunBenchmarkListener listener) {
        return listener.owner;
    }

    static JButton getToggleButton(RunBenchmarkListener listener) {
        return listener.toggleButton;
    }

    static SpinEditField getSpinField(RunBenchmarkListener listener) {
        return listener.spinField;
    }
}
