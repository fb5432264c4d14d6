// Plain stand-in for the host IDE: a statement of a batch is about to run (1), ran and gave rows (2), ran and
// changed rows (4), or is done (3).
package com.alvino.ifxstudio.api.sqleditor;

public class StatementEvent {
    public static final int BEFORE = 1;
    public static final int QUERY_EXECUTED = 2;
    public static final int AFTER = 3;
    public static final int UPDATE_EXECUTED = 4;

    private final QueryManager queryManager;
    private final int type;
    private final String text;
    private final long executionTime;
    private final int rowsAffected;

    public StatementEvent(QueryManager queryManager, int type, String text, long executionTime, int rowsAffected) {
        this.queryManager = queryManager;
        this.type = type;
        this.text = text;
        this.executionTime = executionTime;
        this.rowsAffected = rowsAffected;
    }

    public QueryManager getQueryManager() {
        return queryManager;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /** In milliseconds. */
    public long getExecutionTime() {
        return executionTime;
    }

    public int getNumberOfRowsAffected() {
        return rowsAffected;
    }
}
