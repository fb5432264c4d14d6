/*
 * Runnable that reports an exception from a tuning run on the benchmark panel, using the panel,
 * parent frame and setting key held by the TuneContext. It chooses between a fatal-error report
 * and a detailed report. The detailed report shows the exception, points to the studio log and
 * re-enables the start button.
 */
package com.alvino.tune;

import com.alvino.Module;

class ExceptionTask implements Runnable {
    private final TuneContext owner;
    private final Exception exception;

    ExceptionTask(TuneContext ctx, Exception ex) {
        this.owner = ctx;
        this.exception = ex;
    }

    @Override
	public void run() {
        boolean controlFlag = TuneApplication.controlFlag;
        boolean beta = Module.isBetaInstallation();
        if (!controlFlag) {
            if (!beta) {
                BenchmarkPanel.showFatalError(TuneContext.getPanel(this.owner), TuneContext.getParentFrame(this.owner));
                this.exception.printStackTrace();
                return;
            }
            // in a beta installation the setting decides whether the details are shown
            beta = PropertyFlags.isEnabled(TuneContext.getSettingKey(this.owner));
        }
        // Reached for a beta installation with the setting on, or whenever controlFlag is set;
        // with controlFlag set, the detailed report is followed by the fatal one below.
        if (beta) {
            BenchmarkPanel.showError(TuneContext.getPanel(this.owner), this.exception);
            BenchmarkPanel.showError(TuneContext.getPanel(this.owner), PropertyFlags.studioLogPath,
                                     TuneContext.getParentFrame(this.owner));
            this.exception.printStackTrace();
            BenchmarkPanel.getStartButton(TuneContext.getPanel(this.owner)).setEnabled(true);
            if (!controlFlag) {
                return;
            }
        }
        BenchmarkPanel.showFatalError(TuneContext.getPanel(this.owner), TuneContext.getParentFrame(this.owner));
        this.exception.printStackTrace();
    }

}
