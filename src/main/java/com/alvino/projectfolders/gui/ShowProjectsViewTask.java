/*
 * A Runnable that, when run, hands its manager to ProjectExplorerManager.accessShowProjectsView.
 */
package com.alvino.projectfolders.gui;

class ShowProjectsViewTask implements Runnable {

  private final ProjectExplorerManager owner;

  ShowProjectsViewTask(ProjectExplorerManager owner) {
    this.owner = owner;
  }

  public void run() {
    ProjectExplorerManager.accessShowProjectsView(owner);
  }
}
