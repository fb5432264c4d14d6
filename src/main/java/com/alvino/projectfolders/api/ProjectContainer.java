package com.alvino.projectfolders.api;

/**
 * A project item that holds other items: the parent of every item.
 */
public interface ProjectContainer extends ProjectItem
{
}
