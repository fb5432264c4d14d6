/*
 * Runnable that reports an SQL parser failure on the benchmark panel. It makes the same choice as
 * the general exception report: either a fatal-error report, or a report pointing to the studio
 * log that also re-enables the start button.
 */
package com.alvino.tune;

import com.alvino.Module;
import com.alvino.sql.SqlParserException;

class SqlParserErrorTask implements Runnable {
    private final TuneContext owner;
    private final SqlParserException exception;

    SqlParserErrorTask(TuneContext ctx, SqlParserException ex) {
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
            // in a beta installation the setting decides whether the message is shown
            beta = PropertyFlags.isEnabled(TuneContext.getSettingKey(this.owner));
        }
        // Unlike the general exception report, this branch shows only the log path, not the
        // exception, and prints no stack trace; with controlFlag set, the fatal report still
        // follows.
        if (beta) {
            BenchmarkPanel.showError(TuneContext.getPanel(this.owner), PropertyFlags.studioLogPath,
                                     TuneContext.getParentFrame(this.owner));
            BenchmarkPanel.getStartButton(TuneContext.getPanel(this.owner)).setEnabled(true);
            if (!controlFlag) {
                return;
            }
        }
        BenchmarkPanel.showFatalError(TuneContext.getPanel(this.owner), TuneContext.getParentFrame(this.owner));
        this.exception.printStackTrace();
    }

}
