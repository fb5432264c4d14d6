package com.alvino.projectfolders.gui;

/**
 * The settings of the project explorer's place in the workspaces.
 */
public class ExplorerSettings
{
    /** 1: split with the first explorer, 2: an explorer tab of its own, other values: not shown (the default). */
    public static final ViewSettings viewMode = new ViewSettings("projects.viewMode", "3");
    /** The divider of the split, -1 for the default place. */
    public static final ViewSettings dividerLocation = new ViewSettings("projects.dividerLocation", "-1");
}
