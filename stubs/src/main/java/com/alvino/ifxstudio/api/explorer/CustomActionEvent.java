// Plain stand-in for the host IDE: a node action chosen by the user.
package com.alvino.ifxstudio.api.explorer;

import java.util.EventObject;

public class CustomActionEvent extends EventObject {
    private final int actionCode;

    public CustomActionEvent(Object source, int actionCode) {
        super(source);
        this.actionCode = actionCode;
    }

    public int getActionCode() {
        return actionCode;
    }
}
