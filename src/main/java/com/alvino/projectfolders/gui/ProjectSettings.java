/*
 * Dialog for a project folder that edits the explorer view mode. It holds the mode combo box and
 * three buttons. The combo box starts at the current ExplorerSettings.viewMode, and each button's
 * listener is handed this dialog.
 */
package com.alvino.projectfolders.gui;

import com.alvino.ifxstudio.api.workspace.StudioApplication;
import com.alvino.projectfolders.api.ProjectFolder;
import com.alvino.projectfolders.impl.DefaultProjectFolder;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

/**
 * The settings of the projects view: where the project explorer is shown (1: split, 2: own tab, 3: not shown).
 * Apply sets the mode in all workspaces, refresh reads the projects again, close closes the dialog.
 */
public class ProjectSettings extends JDialog
{
    private final ProjectFolder projects;
    /**
     * Holds the fixed choices 1 to 3. applySettings reads the selected Integer back from it.
     */
    final JComboBox<Integer> mode = new JComboBox<Integer>(new Integer[] { 1, 2, 3 });

    ProjectSettings(ProjectFolder projects, boolean modal)
    {
        // The owner is the studio's current frame and the title is the folder name, so a null
        // projects fails here.
        super(StudioApplication.getCurrentFrame(), projects.getName(), modal);
        this.projects = projects;
        setLayout(new FlowLayout());
        mode.setSelectedItem(Integer.valueOf(ExplorerSettings.viewMode.intValue()));
        JButton apply = new JButton("OK");
        apply.addActionListener(new ApplySettingsListener(this));
        JButton refresh = new JButton("\u21bb");
        refresh.addActionListener(new RefreshListener(this));
        JButton close = new JButton("X");
        close.addActionListener(new CloseSettingsListener(this));
        add(mode);
        add(apply);
        add(refresh);
        add(close);
        pack();
        // Runs after pack so that centring uses the final dialog size.
        setLocationRelativeTo(getOwner());
    }

    void applySettings()
    {
        // The cast assumes an item is selected. The value is stored before the workspace refresh
        // so that the refresh runs after the new mode is set.
        ExplorerSettings.viewMode.setValue(((Integer) mode.getSelectedItem()).intValue());
        ProjectExplorerManager.getInstance().refreshWorkspaces();
    }

    void closeSettings()
    {
        dispose();
    }

    void refreshView()
    {
        // Only DefaultProjectFolder is refreshed here, so for any other folder type this does
        // nothing.
        if (projects instanceof DefaultProjectFolder)
            ((DefaultProjectFolder) projects).refresh();
    }
}
