/*
 * Gives folder-specific names to the action codes of ProjectActions, so each name equals an
 * existing code, e.g. IMPORT_CHILDREN is 2002, the code of NEW; ATTACH_AND_SAVE alone adds a code,
 * 2014, just after ProjectActions' last.
 */
package com.alvino.projectfolders.api;

/**
 * The codes that folder nodes handle: the offered actions of ProjectActions under the names of their work.
 */
public interface ActionCodes
{
    public static final int OPEN_DOCUMENT = ProjectActions.OPEN;
    public static final int IMPORT_CHILDREN = ProjectActions.NEW;
    public static final int DELETE_FOLDER = ProjectActions.DELETE;
    public static final int EDIT_PROPERTIES = ProjectActions.RENAME;
    public static final int REMOVE_NODE = ProjectActions.REMOVE;
    public static final int SHOW_DETAILS = ProjectActions.EXPLORE;
    public static final int IMPORT_CHILDREN_RECURSIVE = ProjectActions.LINK_ACTION;
    public static final int IMPORT_RECORDS = ProjectActions.LINK;
    public static final int ATTACH_AND_SAVE = 2014;
}
