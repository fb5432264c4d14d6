// Plain stand-in for the host IDE: handles the actions it lists.
package com.alvino.ifxstudio.api.action;

public interface StudioActionProcessor {
    StudioAction[] getSupportedActions();

    int performAction(StudioActionEvent event);

    boolean isActionSupported(int code);

    boolean isActionEnabled(int code);
}
