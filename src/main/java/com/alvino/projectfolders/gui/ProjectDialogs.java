/*
 * Creates a new ProjectSettings for the projects folder on each call and makes it visible.
 */
package com.alvino.projectfolders.gui;

import com.alvino.projectfolders.api.ProjectFolder;

/**
 * The dialogs of the projects view.
 */
public class ProjectDialogs
{
    /** The settings of the projects view. */
    public static void show(ProjectFolder projects, boolean modal)
    {
        new ProjectSettings(projects, modal).setVisible(true);
    }
}
