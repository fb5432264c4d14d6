/*
 * Queued by initWorkspace through SwingUtilities.invokeLater; it repaints the workspace frame
 * after the explorer setup has been applied.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.workspace.StudioWorkspace;

class WorkspaceRepaintTask implements Runnable {
  private final StudioWorkspace workspace;
  private final ProjectExplorerManager owner;

  WorkspaceRepaintTask(ProjectExplorerManager owner, StudioWorkspace workspace) {
      this.owner = owner;
      this.workspace = workspace;
  }

  public void run() {
      workspace.getFrame().repaint();
  }
};
