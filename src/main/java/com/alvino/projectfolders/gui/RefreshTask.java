package com.alvino.projectfolders.gui;

class RefreshTask implements Runnable {

  private final ProjectExplorerManager owner;

  RefreshTask(ProjectExplorerManager owner) {
    this.owner = owner;
  }

  public void run() {
    ProjectExplorerManager.accessShowProjectsView(owner);
  }
}
