/*
 * Describes a project change as an int type code, 1 to 3 for added, removed or modified, plus the
 * ProjectItem concerned.
 */
package com.alvino.projectfolders.api;

public interface CustomProjectEvent
{
    public static final int OBJECT_ADDED = 1;
    public static final int OBJECT_REMOVED = 2;
    public static final int OBJECT_MODIFIED = 3;

    public int getEventType();

    public ProjectItem getEventObject();
}
