package com.alvino.projectfolders.api;

/**
 * An entry of a folder: a reference to a database object.
 */
public interface FolderEntry extends ProjectItem
{
}
