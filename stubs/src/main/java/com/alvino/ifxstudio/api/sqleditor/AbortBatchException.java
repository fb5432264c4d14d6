// Plain stand-in for the host IDE: thrown by an extension to stop the batch of a query manager.
package com.alvino.ifxstudio.api.sqleditor;

import java.sql.SQLException;

public class AbortBatchException extends QueryManagerException {
    public AbortBatchException(SQLException cause, String message) {
        super(message, cause);
    }
}
