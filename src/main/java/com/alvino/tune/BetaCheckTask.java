/*
 * Runnable that reports an InformixInternalException through the owner's BenchmarkPanel, choosing
 * between a message dialog showing PropertyFlags.studioLogPath and the panel's error display. The
 * choice depends on TuneApplication.FLAG, Module.isBetaInstallation and, with FLAG false, the
 * PropertyFlags setting stored for the owner's key.
 */
package com.alvino.tune;

import com.alvino.Module;
import com.alvino.semantic.informix.InformixInternalException;

class BetaCheckTask
        implements Runnable
{
    private final TuneContext owner;
    private final InformixInternalException exception;

    BetaCheckTask(final TuneContext owner, final InformixInternalException exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
	public void run() {
        final boolean flag = TuneApplication.FLAG;
        boolean betaInstallation = Module.isBetaInstallation();
        // With FLAG false, a non-beta installation goes straight to the error display; otherwise
        // the beta result is replaced by the stored setting for this key.
        if (!flag) {
            if (!betaInstallation) {
                BenchmarkPanel.showError(TuneContext.getPanel(this.owner), TuneContext.getFrame(this.owner));
                this.exception.printStackTrace();
                return;
            }
            if (flag) {
                BenchmarkPanel.showError(TuneContext.getPanel(this.owner), TuneContext.getFrame(this.owner));
                this.exception.printStackTrace();
                return;
            }
            betaInstallation = PropertyFlags.isEnabled(TuneContext.getKey(this.owner));
        }
        if (betaInstallation) {
            BenchmarkPanel.showMessage(TuneContext.getPanel(this.owner), PropertyFlags.studioLogPath, TuneContext.getFrame(this.owner));
            BenchmarkPanel.getDialog(TuneContext.getPanel(this.owner)).setVisible(true);
            // With FLAG true execution continues, so the error display also appears after the
            // message.
            if (!flag) {
                return;
            }
        }
        BenchmarkPanel.showError(TuneContext.getPanel(this.owner), TuneContext.getFrame(this.owner));
        this.exception.printStackTrace();
    }
}
