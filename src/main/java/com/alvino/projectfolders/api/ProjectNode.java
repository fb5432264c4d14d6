package com.alvino.projectfolders.api;

/**
 * A tree node of an entry of a folder (a database object in a project).
 */
public interface ProjectNode extends ProjectFolderNode
{
}
