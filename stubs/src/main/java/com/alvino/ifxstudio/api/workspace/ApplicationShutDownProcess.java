// Plain stand-in for the host IDE: work the application runs before it exits.
package com.alvino.ifxstudio.api.workspace;

public interface ApplicationShutDownProcess {
    void processShutDown();

    boolean isFinished();
}
