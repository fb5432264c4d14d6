/*
 * Callback for project change events; CustomProjectExplorer implements it to refresh its tree.
 */
package com.alvino.projectfolders.api;

public interface CustomProjectListener
{
    public void actionEventPerformed(CustomProjectEvent event);
}
