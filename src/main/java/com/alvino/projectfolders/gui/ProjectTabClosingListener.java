package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.util.SSJETabClosingListener;

import javax.swing.JTabbedPane;

class ProjectTabClosingListener implements SSJETabClosingListener {

    private final ProjectSplitPanel panel;

    ProjectTabClosingListener(ProjectSplitPanel panel) {
        this.panel = panel;
    }

    public boolean allowToClose(JTabbedPane tabPane, int index) {
        // !Note: The returned value indicates if it safe to destroy
        // ! the panel. If it returns true the panel should be safe to
        // ! be removed.

        return panel.canClose();
    }
}
