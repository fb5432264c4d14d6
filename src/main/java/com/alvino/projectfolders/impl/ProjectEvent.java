/*
 * Immutable-looking event pairing a project item with an integer event type; the type starts at -1
 * but the constructor always overwrites it, and setEventType stays public so the type can change
 * later.
 */
package com.alvino.projectfolders.impl;

import com.alvino.projectfolders.api.CustomProjectEvent;
import com.alvino.projectfolders.api.ProjectItem;

public class ProjectEvent implements CustomProjectEvent {

    protected ProjectItem eventObject;

    protected int eventType = -1;

    public ProjectEvent(ProjectItem eventObject, int eventType) {
        setEventObject(eventObject);
        setEventType(eventType);
    }

    protected void setEventObject(ProjectItem folder) {
        this.eventObject = folder;
    }

    public void setEventType(int type) {
        this.eventType = type;
    }

    public ProjectItem getEventObject() {
        return eventObject;
    }

    public int getEventType() {
        return eventType;
    }

}
