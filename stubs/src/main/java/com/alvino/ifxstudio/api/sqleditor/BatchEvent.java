// Plain stand-in for the host IDE: a batch of the SQL editor starts (10), stops on an error (11) or ends (12).
package com.alvino.ifxstudio.api.sqleditor;

public class BatchEvent {
    public static final int STARTED = 10;
    public static final int ABORTED = 11;
    public static final int FINISHED = 12;

    private final QueryManager queryManager;
    private final int type;

    public BatchEvent(QueryManager queryManager, int type) {
        this.queryManager = queryManager;
        this.type = type;
    }

    public QueryManager getQueryManager() {
        return queryManager;
    }

    public int getType() {
        return type;
    }
}
