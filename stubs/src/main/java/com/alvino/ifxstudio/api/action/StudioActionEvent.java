// Plain stand-in for the host IDE: the source and code of a performed action.
package com.alvino.ifxstudio.api.action;

import java.util.EventObject;

public class StudioActionEvent extends EventObject {
    private final int actionCode;

    public StudioActionEvent(Object source, int actionCode) {
        super(source);
        this.actionCode = actionCode;
    }

    public int getActionCode() {
        return actionCode;
    }
}
