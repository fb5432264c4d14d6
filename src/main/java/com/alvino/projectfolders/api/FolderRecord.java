package com.alvino.projectfolders.api;

/**
 * A record of a folder: a file or a URL.
 */
public interface FolderRecord extends ProjectItem
{
}
