/*
 * Runnable that shows an SQL exception's message on the benchmark panel over the context's parent
 * frame, then re-enables the start button so a new run can begin.
 */
package com.alvino.tune;

import java.sql.SQLException;

class SqlErrorTask implements Runnable {
    private final TuneContext owner;
    private final SQLException exception;

    SqlErrorTask(TuneContext ctx, SQLException ex) {
        this.owner = ctx;
        this.exception = ex;
    }

    @Override
	public void run() {
        BenchmarkPanel.showError(TuneContext.getPanel(this.owner), this.exception.getMessage(),
                                 TuneContext.getParentFrame(this.owner));
        BenchmarkPanel.getStartButton(TuneContext.getPanel(this.owner)).setEnabled(true);
    }

}
