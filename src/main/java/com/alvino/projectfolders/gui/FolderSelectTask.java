/*
 * Carries a folder so ProjectExplorerManager.selectFolder can run later, as selectFolderLater does
 * by queueing it on the Swing event queue.
 */
package com.alvino.projectfolders.gui;

import com.alvino.projectfolders.api.ProjectFolder;

class FolderSelectTask implements Runnable {

    private final ProjectFolder folder;
    private final ProjectExplorerManager owner;

    FolderSelectTask(ProjectExplorerManager owner, ProjectFolder folder) {
        this.owner = owner;
        this.folder = folder;
    }

    public void run() {
        owner.selectFolder(folder);
    }

}
