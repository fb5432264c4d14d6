// Plain stand-in for the host IDE: an extension's refusal, which stops the batch.
package com.alvino.ifxstudio.api.sqleditor;

public class QueryManagerException extends Exception {
    public QueryManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
