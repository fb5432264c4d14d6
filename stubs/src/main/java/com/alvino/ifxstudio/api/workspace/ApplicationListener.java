// Plain stand-in for the host IDE: told of workspaces that open and close.
package com.alvino.ifxstudio.api.workspace;

public interface ApplicationListener {
    void workspaceCreated(StudioWorkspace workspace);

    void workspaceClosing(StudioWorkspace workspace);
}
