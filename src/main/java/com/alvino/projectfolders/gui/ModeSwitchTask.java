package com.alvino.projectfolders.gui;

class ModeSwitchTask implements Runnable {

    private final ProjectSplitPanel panel;

    ModeSwitchTask(ProjectSplitPanel panel) {
        this.panel = panel;
    }

    public void run() {
        // switch to view mode 3 and rebuild all workspaces
        ExplorerSettings.viewMode.setValue(3);
        ProjectExplorerManager.getInstance().refreshWorkspaces();
    }

}
