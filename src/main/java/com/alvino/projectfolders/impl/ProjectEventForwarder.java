package com.alvino.projectfolders.impl;

import com.alvino.projectfolders.api.CustomProjectEvent;
import com.alvino.projectfolders.api.CustomProjectListener;

/**
 * Listener that forwards every project event to the DefaultProjectFolder it was created for.
 */
class ProjectEventForwarder implements CustomProjectListener {
    private final DefaultProjectFolder delegate;

    ProjectEventForwarder(DefaultProjectFolder delegate) {
        this.delegate = delegate;
    }

    public void actionEventPerformed(CustomProjectEvent event) {
        delegate.handleEvent(event);
    }
}
