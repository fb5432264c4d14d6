/*
 * Deferred layout step queued by ProjectExplorerManager.addProjectExplorer. When run, it applies
 * the split divider location for the workspace frame and then activates the workspace's first
 * explorer.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.workspace.StudioWorkspace;

class WorkspaceLayoutTask implements Runnable {

    private final StudioWorkspace workspace;
    private final ProjectSplitPanel panel;
    private final ProjectExplorerManager owner;

    WorkspaceLayoutTask(ProjectExplorerManager owner, StudioWorkspace workspace, ProjectSplitPanel panel) {
        this.owner = owner;
        this.workspace = workspace;
        this.panel = panel;
    }

    public void run() {
        owner.applyDividerLocation(workspace, panel);
        // Reads the first explorer when the task runs, not when it was scheduled.
        workspace.setActiveExplorer(workspace.getExplorers()[0]);
    }

}
