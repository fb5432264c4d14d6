/*
 * Holds what one workspace was given: its view mode, the component added to it and its
 * ProjectObjectExplorer. The manager fills these in through the setters.
 */
package com.alvino.projectfolders.gui;

/**
 * What the project explorer manager set up in one workspace: the mode, the component it added
 * and the project explorer.
 */
public class WorkspaceController
{
    private final ProjectExplorerManager manager;
    /**
     * Stays -1 until setViewMode is called, so -1 means no mode has been set.
     */
    private int viewMode = -1;
    private Object mainComponent;
    private ProjectObjectExplorer explorer;

    public WorkspaceController(ProjectExplorerManager manager)
    {
        this.manager = manager;
    }

    public int getViewMode()
    {
        return viewMode;
    }

    public void setViewMode(int viewMode)
    {
        this.viewMode = viewMode;
    }

    public Object getMainComponent()
    {
        return mainComponent;
    }

    public void setMainComponent(Object mainComponent)
    {
        this.mainComponent = mainComponent;
    }

    public ProjectObjectExplorer getExplorer()
    {
        return explorer;
    }

    public void setExplorer(ProjectObjectExplorer explorer)
    {
        this.explorer = explorer;
    }
}
