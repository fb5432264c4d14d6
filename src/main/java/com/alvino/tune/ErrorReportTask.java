/*
 * Runnable that reports an InformixUserException: with version-7 features enabled it shows the
 * exception's message in the panel dialog, otherwise the panel's error display.
 */
package com.alvino.tune;

import com.alvino.Module;
import com.alvino.semantic.informix.InformixUserException;

class ErrorReportTask
        implements Runnable
{
    private final TuneContext owner;
    private final InformixUserException exception;

    ErrorReportTask(final TuneContext owner, final InformixUserException exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
	public void run() {
        if (Module.isVersion7FeaturesEnabled()) {
            BenchmarkPanel.showMessage(TuneContext.getPanel(this.owner), this.exception.getMessage(), TuneContext.getFrame(this.owner));
            BenchmarkPanel.getDialog(TuneContext.getPanel(this.owner)).setVisible(true);
            // With TuneApplication.FLAG true the error display follows the message as well.
            if (!TuneApplication.FLAG) {
                return;
            }
        }
        BenchmarkPanel.showError(TuneContext.getPanel(this.owner), TuneContext.getFrame(this.owner));
    }
}
