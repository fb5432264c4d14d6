/*
 * A named container; NodeResolver creates folders of this type for databases.
 */
package com.alvino.projectfolders.api;

/**
 * A folder inside a project; the parent of the items it holds.
 */
public interface FolderNode extends ProjectContainer
{
    public String getName();
}
