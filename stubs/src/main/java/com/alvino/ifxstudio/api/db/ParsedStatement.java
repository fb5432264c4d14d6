// Plain stand-in for the host IDE: one statement of a batch, prepared on first use.
package com.alvino.ifxstudio.api.db;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ParsedStatement {
    private final DatabaseAccessor accessor;
    private final String text;
    private PreparedStatement prepared;

    public ParsedStatement(DatabaseAccessor accessor, String text) {
        this.accessor = accessor;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public PreparedStatement getPreparedStatement() throws SQLException {
        if (prepared == null) {
            prepared = accessor.getConnection().prepareStatement(text);
        }
        return prepared;
    }
}
